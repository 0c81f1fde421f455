<%@ include file="/WEB-INF/jsp/init.jspf" %>
<h2>Můj účet: <c:out value="${firmName}"/></h2>
<form method="post" action="${saveChangesRegisteredUserUrl}">
<p>Název: <input type="text" name="firmName" value="${fn:escapeXml(firmName)}"/></p>
<p>IČO: <input type="text" name="firmRegNumber" value="${fn:escapeXml(firmRegNumber)}"/>
	DIČ: <input type="text" name="firmVatNumber" value="${fn:escapeXml(firmVatNumber)}"/></p>
<p>Ulice: <input type="text" name="firmStreet" value="${fn:escapeXml(firmStreet)}"/>
	Číslo: <input type="text" name="firmLandRegistryAndHouseNo" value="${fn:escapeXml(firmLandRegistryAndHouseNo)}"/></p>
<p>Obec: <input type="text" name="firmTown" value="${fn:escapeXml(firmTown)}"/>
	PSČ: <input type="text" name="firmPostalCode" value="${fn:escapeXml(firmPostalCode)}"/></p>
<p>E-mail: <c:out value="${firmEmail}"/></p>
<%@ include file="/WEB-INF/jsp/criteria.jspf" %>
<input type="submit" value="Uložit změny"/>
</form>
<p><a href="${backToHomePageUrl}">Zpět na seznam zakázek</a></p>
