<%@ include file="/WEB-INF/jsp/init.jspf" %>
<h2>Můj účet: <c:out value="${personFirstName} ${personSurname}"/></h2>
<form method="post" action="${saveChangesRegisteredUserUrl}">
<p>Jméno: <input type="text" name="personFirstName" value="${fn:escapeXml(personFirstName)}"/>
	Příjmení: <input type="text" name="personSurname" value="${fn:escapeXml(personSurname)}"/></p>
<p>Ulice: <input type="text" name="personStreet" value="${fn:escapeXml(personStreet)}"/>
	Číslo: <input type="text" name="personLandRegistryAndHouseNo" value="${fn:escapeXml(personLandRegistryAndHouseNo)}"/></p>
<p>Obec: <input type="text" name="personTown" value="${fn:escapeXml(personTown)}"/>
	PSČ: <input type="text" name="personPostalCode" value="${fn:escapeXml(personPostalCode)}"/></p>
<p>E-mail: <c:out value="${personEmail}"/></p>
<%@ include file="/WEB-INF/jsp/criteria.jspf" %>
<input type="submit" value="Uložit změny"/>
</form>
<p><a href="${backToHomePageUrl}">Zpět na seznam zakázek</a></p>
