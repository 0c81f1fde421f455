#!/usr/bin/env bash
# The built WAR in the portal that scripts/portal.sh started, with the tenders that the README's
# data-mining run stored: log in to Pluto, list the tenders, filter them, cancel the filter and
# open a tender's detail. Prints "N passed, N failed"; exits non-zero on a failure.
set -uo pipefail
PORTAL=http://127.0.0.1:8080
JAR=$(mktemp)
passed=0; failed=0
check() { # name, page, text expected (or !text not expected)
	if [[ "$3" == !* ]]; then grep -qF -- "${3#!}" <<<"$2" && r=1 || r=0; else grep -qF -- "$3" <<<"$2" && r=0 || r=1; fi
	if [ $r = 0 ]; then passed=$((passed + 1)); else failed=$((failed + 1)); echo "FAILED: $1 ($3)"; fi
}
get() { curl -s -L -b "$JAR" -c "$JAR" "$@"; }
rows() { grep -c '<tr><td><a href=' <<<"$1"; }

get -o /dev/null "$PORTAL/pluto/portal"
get -o /dev/null -d "j_username=pluto&j_password=pluto" "$PORTAL/pluto/j_security_check"
page=$(get "$PORTAL/pluto/portal/Tendry")
check "tender list" "$page" "Oprava chodníků v ulici Dlouhá"
check "seven tenders listed" "$(rows "$page")" "7"
check "filter form offers the sections of cpv.txt" "$page" '<option value="03000000-1">03000000-1 Zemědělské, hospodářské, rybářské, lesnické a související produkty</option>'

filter=$(grep -o '<form method="post" action="[^"]*"' <<<"$page" | head -1 | sed 's/.*action="//; s/"$//; s/&amp;/\&/g')
form=(--data-urlencode "tenderName=" --data-urlencode "submitterName=Statutární město Zlín" --data-urlencode "submitterIdNo="
	--data-urlencode "keyWords=" --data-urlencode "deadlineFrom=" --data-urlencode "deadlineTo=" --data-urlencode "startDateFrom="
	--data-urlencode "startDateTo=" --data-urlencode "estimatedValueFrom=" --data-urlencode "estimatedValueTo=")
for i in 1 2 3 4 5 6 7 8 9; do form+=(--data-urlencode "operator$i=and"); done
page=$(get "${form[@]}" --data-urlencode "action=FILTROVAT" "$PORTAL$filter")
check "filter keeps the authority's tenders" "$page" "Úklid administrativních budov"
check "filter drops the others" "$page" "!Masarykova univerzita"
check "three tenders of Zlín" "$(rows "$page")" "3"
page=$(get "${form[@]}" --data-urlencode "action=ZRUŠIT FILTR" "$PORTAL$filter")
check "cancelled filter lists all" "$(rows "$page")" "7"

detail=$(grep -o '<a href="[^"]*">Rekonstrukce silnice II/490</a>' <<<"$page" | sed 's/<a href="//; s/">.*//; s/&amp;/\&/g')
page=$(get "$PORTAL$detail")
check "detail shows the authority" "$page" "Statutární město Ostrava"
check "detail shows the CPV categories" "$page" "45233120-6 Výstavba silnic"
check "detail links back" "$page" "Zpět na seznam zakázek"
rm -f "$JAR"
echo "portal: $passed passed, $failed failed"
[ "$failed" = 0 ]
