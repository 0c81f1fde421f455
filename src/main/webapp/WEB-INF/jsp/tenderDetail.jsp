<%@ include file="/WEB-INF/jsp/init.jspf" %>
<h2><c:out value="${tender.name}"/></h2>
<table>
<tr><th>Popis</th><td><c:out value="${tender.description}"/></td></tr>
<tr><th>Stav</th><td><c:out value="${tender.state.state}"/></td></tr>
<tr><th>Zadavatel</th><td><c:out value="${tender.contractingAuthority.name}"/> (IČO <c:out value="${tender.contractingAuthority.identificationNumber}"/>,
	<c:out value="${tender.contractingAuthority.legalForm.legalForm}"/>)</td></tr>
<c:set var="seat" value="${tender.contractingAuthority.addressPoint}"/>
<tr><th>Sídlo zadavatele</th><td><c:out value="${seat.street.name} ${empty seat.landRegistryNumber ? seat.houseNumber : seat.landRegistryNumber}, ${seat.town.name}, ${seat.region.name}"/></td></tr>
<tr><th>Zadávací lhůta</th><td><fmt:formatDate value="${tender.startDate}" pattern="dd.MM.yyyy"/></td></tr>
<tr><th>Termín pro nabídky</th><td><fmt:formatDate value="${tender.deadline}" pattern="dd.MM.yyyy HH:mm"/></td></tr>
<tr><th>Předpokládaná hodnota</th><td><fmt:formatNumber value="${tender.estimatedValue}" maxFractionDigits="0"/> <c:out value="${tender.currency}"/></td></tr>
<tr><th>CPV</th><td><c:forEach var="category" items="${tender.cpvCategories}"><c:out value="${category.number} ${category.name}"/><br/></c:forEach></td></tr>
<tr><th>Tržiště</th><td><c:out value="${tender.tenderMarket.name}"/>: <a href="${fn:escapeXml(tender.urlOnTenderMarket)}"><c:out value="${tender.urlOnTenderMarket}"/></a></td></tr>
</table>
<p><a href="${portletSessionScope.backFromDetailsURL}">Zpět na seznam zakázek</a></p>
