<%@ include file="/WEB-INF/jsp/init.jspf" %>
<%-- made here: the URL the portlet keeps in the session belongs to an earlier request after a filter --%>
<portlet:actionURL name="loginUserAction" var="loginUserActionUrl"/>
<p><a href="${registerUserActionUrl}">Registrace</a> | <a href="${loginUserActionUrl}">Přihlášení</a></p>

<form method="post" action="${filterActionUrl}">
<c:set var="operator"><option value="and">a zároveň</option><option value="or">nebo</option></c:set>
<table>
<tr><td>Název zakázky</td><td><input type="text" name="tenderName"/></td></tr>
<tr><td><select name="operator1">${operator}</select> Zadavatel</td><td><input type="text" name="submitterName"/></td></tr>
<tr><td><select name="operator2">${operator}</select> IČO zadavatele</td><td><input type="text" name="submitterIdNo"/></td></tr>
<tr><td><select name="operator3">${operator}</select> Stav</td><td><c:forEach var="state" items="${stateOptions}">
	<label><input type="checkbox" name="selectedStates" value="${state}"/> ${state}</label> </c:forEach></td></tr>
<tr><td><select name="operator4">${operator}</select> Kraj zadavatele</td><td><select name="selectedRegions" multiple="multiple">
	<c:forEach var="region" items="${regionOptions}"><option value="${region.name}">${region.name}</option></c:forEach></select></td></tr>
<tr><td><select name="operator5">${operator}</select> Oddíl CPV</td><td><select name="selectedSections" multiple="multiple">
	<c:forEach var="option" items="${sectionOptions}"><option value="${option.number}"><c:out value="${option.number} ${option.name}"/></option></c:forEach></select></td></tr>
<tr><td><select name="operator6">${operator}</select> Klíčová slova (oddělená ;)</td><td><input type="text" name="keyWords"/></td></tr>
<tr><td><select name="operator7">${operator}</select> Termín pro nabídky (dd.MM.yyyy) od</td><td><input type="text" name="deadlineFrom"/> do <input type="text" name="deadlineTo"/></td></tr>
<tr><td><select name="operator8">${operator}</select> Zahájení (dd.MM.yyyy) od</td><td><input type="text" name="startDateFrom"/> do <input type="text" name="startDateTo"/></td></tr>
<tr><td><select name="operator9">${operator}</select> Předpokládaná hodnota (Kč) od</td><td><input type="text" name="estimatedValueFrom"/> do <input type="text" name="estimatedValueTo"/></td></tr>
</table>
<input type="submit" name="action" value="FILTROVAT"/> <input type="submit" name="action" value="ZRUŠIT FILTR"/>
</form>

<table border="1">
<tr><th>Název</th><th>Zadavatel</th><th>Stav</th><th>Termín pro nabídky</th><th>Předpokládaná hodnota</th></tr>
<c:forEach var="tender" items="${portletSessionScope.tenders}">
	<portlet:actionURL name="showTenderDetails" var="detailUrl"><portlet:param name="tenderId" value="${tender.id}"/></portlet:actionURL>
	<tr><td><a href="${detailUrl}"><c:out value="${tender.name}"/></a></td>
		<td><c:out value="${tender.contractingAuthority.name}"/></td>
		<td><c:out value="${tender.state.state}"/></td>
		<td><fmt:formatDate value="${tender.deadline}" pattern="dd.MM.yyyy HH:mm"/></td>
		<td><fmt:formatNumber value="${tender.estimatedValue}" maxFractionDigits="0"/></td></tr>
</c:forEach>
</table>
