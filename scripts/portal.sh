#!/usr/bin/env bash
# Assembles and starts the portal that hosts the portlet: Apache Tomcat 8.5.100 with Apache Pluto
# 2.0.3 (the JSR-286 reference portal), both from Maven Central, in target/portal. Deploys the
# portlet's WAR (build it first: mvn -B package -DskipTests), puts TenderAggregatorPortlet on the
# portal page "Tendry" and starts Tomcat on 127.0.0.1:8080. Stop it with scripts/portal-stop.sh.
set -euo pipefail
cd "$(dirname "$0")/.."
BASE=$PWD/target/portal
TOMCAT=$BASE/apache-tomcat-8.5.100
WAR=target/tenderaggregator.war
mkdir -p "$BASE/lib"

fetch() { mvn -B -q dependency:copy -Dartifact="$1" -DoutputDirectory="$2" -Dmdep.stripVersion=false; }
if [ ! -d "$TOMCAT" ]; then
	fetch org.apache.tomcat:tomcat:8.5.100:tar.gz "$BASE"
	tar -xzf "$BASE/tomcat-8.5.100.tar.gz" -C "$BASE"
	rm -rf "$TOMCAT"/webapps/*
	# the bundled JSP compiler cannot compile on JDK 17
	rm -f "$TOMCAT"/lib/ecj-*.jar
	for a in org.apache.portals.pluto:pluto-container-api:2.0.3 org.apache.portals.pluto:pluto-container-driver-api:2.0.3 \
		org.apache.portals.pluto:pluto-taglib:2.0.3 javax.portlet:portlet-api:2.0 javax.ccpp:ccpp:1.0 org.eclipse.jdt:ecj:3.26.0; do
		fetch "$a" "$TOMCAT/lib"
	done
	fetch org.apache.portals.pluto:pluto-portal:2.0.3:war "$BASE"
	mkdir -p "$TOMCAT/webapps/pluto" "$TOMCAT/conf/Catalina/localhost"
	(cd "$TOMCAT/webapps/pluto" && jar -xf "$BASE/pluto-portal-2.0.3.war")
	echo '<Context crossContext="true"/>' > "$TOMCAT/conf/Catalina/localhost/pluto.xml"
	# loopback only, no shutdown port (stopped by its PID)
	sed -i 's/<Server port="8005"/<Server port="-1"/; s/<Connector port="8080"/<Connector address="127.0.0.1" port="8080"/' "$TOMCAT/conf/server.xml"
	sed -i '/<Connector port="8009"/,/\/>/d' "$TOMCAT/conf/server.xml"
	cat > "$TOMCAT/conf/tomcat-users.xml" <<'USERS'
<?xml version="1.0" encoding="UTF-8"?>
<tomcat-users>
  <role rolename="pluto"/>
  <user username="pluto" password="pluto" roles="pluto"/>
</tomcat-users>
USERS
	# forms are posted in UTF-8 (Czech values such as "ZRUŠIT FILTR")
	sed -i 's|</web-app>|<filter><filter-name>utf8</filter-name><filter-class>org.apache.catalina.filters.SetCharacterEncodingFilter</filter-class><init-param><param-name>encoding</param-name><param-value>UTF-8</param-value></init-param></filter><filter-mapping><filter-name>utf8</filter-name><url-pattern>/*</url-pattern></filter-mapping>\n</web-app>|' "$TOMCAT/conf/web.xml"
	# the portal page is written in UTF-8
	sed -i '1i <%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>' "$TOMCAT/webapps/pluto/WEB-INF/themes/pluto-default-theme.jsp"
	# one page with the portlet instead of the test-suite pages (not deployed here)
	python3 - "$TOMCAT/webapps/pluto/WEB-INF/pluto-portal-driver-config.xml" <<'PY'
import re, sys
p = sys.argv[1]
s = open(p, encoding='utf-8').read()
s = re.sub(r'\s*<page name="JSR 286 Tests".*?</page>', '', s, flags=re.S)
s = re.sub(r'<render-config default="[^"]*">', '<render-config default="Tendry">', s)
s = s.replace('</render-config>', '  <page name="Tendry" uri="/WEB-INF/themes/pluto-default-theme.jsp">\n      <portlet context="/tenderaggregator" name="TenderAggregatorPortlet"/>\n    </page>\n  </render-config>', 1)
open(p, 'w', encoding='utf-8').write(s)
PY
fi

rm -rf "$TOMCAT/webapps/tenderaggregator"
cp "$WAR" "$TOMCAT/webapps/tenderaggregator.war"
export CATALINA_PID=$BASE/tomcat.pid
export JAVA_OPTS="--add-opens java.base/java.lang=ALL-UNNAMED"
"$TOMCAT/bin/catalina.sh" start
for i in $(seq 120); do
	curl -sf -o /dev/null http://127.0.0.1:8080/pluto/portal && grep -q "tenderaggregator.war\] has finished" "$TOMCAT"/logs/catalina.*.log 2>/dev/null && break
	sleep 1
done
echo "Portal: http://127.0.0.1:8080/pluto/portal/Tendry (user pluto, password pluto)"
