<%@ include file="/WEB-INF/jsp/init.jspf" %>
<h2>Registrace</h2>
<c:if test="${not empty userExistMessage}"><p class="portlet-msg-error"><c:out value="${userExistMessage}"/></p></c:if>

<h3>Fyzická osoba</h3>
<form method="post" action="${finishRegistrationURL}">
<input type="hidden" name="selectedUserType" value="privatePerson"/>
<p>Jméno: <input type="text" name="personFirstName" value="${fn:escapeXml(personFirstName)}"/>
	Příjmení: <input type="text" name="personLastName" value="${fn:escapeXml(personLastName)}"/></p>
<p>Ulice: <input type="text" name="personStreet" value="${fn:escapeXml(personStreet)}"/>
	Číslo: <input type="text" name="personLandRegistryAndHouseNo" value="${fn:escapeXml(personLandRegistryNumber)}"/></p>
<p>Obec: <input type="text" name="personTown" value="${fn:escapeXml(personTown)}"/>
	PSČ: <input type="text" name="personPostalCode" value="${fn:escapeXml(personPostalCode)}"/></p>
<p>E-mail: <input type="text" name="personEmail" value="${fn:escapeXml(personEmail)}"/></p>
<p>Heslo: <input type="password" name="personPassword"/> Heslo znovu: <input type="password" name="personPasswordRepeated"/></p>
<%@ include file="/WEB-INF/jsp/criteria.jspf" %>
<input type="submit" value="Registrovat"/>
</form>

<h3>Firma nebo podnikatel</h3>
<form method="post" action="${finishRegistrationURL}">
<input type="hidden" name="selectedUserType" value="firmOrBusinessman"/>
<p>Název: <input type="text" name="firmName" value="${fn:escapeXml(firmName)}"/></p>
<p>IČO: <input type="text" name="firmRegNumber" value="${fn:escapeXml(firmRegNumber)}"/>
	DIČ: <input type="text" name="firmVatNumber" value="${fn:escapeXml(firmVatNumber)}"/></p>
<p>Ulice: <input type="text" name="firmStreet" value="${fn:escapeXml(firmStreet)}"/>
	Číslo: <input type="text" name="firmLandRegistryAndHouseNo" value="${fn:escapeXml(firmLandRegistryNumber)}"/></p>
<p>Obec: <input type="text" name="firmTown" value="${fn:escapeXml(firmTown)}"/>
	PSČ: <input type="text" name="firmPostalCode" value="${fn:escapeXml(firmPostalCode)}"/></p>
<p>E-mail: <input type="text" name="firmEmail" value="${fn:escapeXml(firmEmail)}"/></p>
<p>Heslo: <input type="password" name="firmPassword"/> Heslo znovu: <input type="password" name="firmPasswordRepeated"/></p>
<%@ include file="/WEB-INF/jsp/criteria.jspf" %>
<input type="submit" value="Registrovat"/>
</form>
<p><a href="${backToHomePageUrl}">Zpět na seznam zakázek</a></p>
