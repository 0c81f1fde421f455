<%@ include file="/WEB-INF/jsp/init.jspf" %>
<h2>Přihlášení</h2>
<c:if test="${not empty notFoundUserMessage}"><p class="portlet-msg-error"><c:out value="${notFoundUserMessage}"/></p></c:if>
<form method="post" action="${userAccountPageActionUrl}">
<p>E-mail: <input type="text" name="email"/></p>
<p>Heslo: <input type="password" name="password"/></p>
<input type="submit" value="Přihlásit"/>
</form>
<p><a href="${backToHomePageUrl}">Zpět na seznam zakázek</a></p>
