<%@ include file="/WEB-INF/jsp/init.jspf" %>
<h2>Změny uloženy</h2>
<p>Údaje vašeho účtu a kritéria notifikace byly uloženy.</p>
<p><a href="${backToHomePageUrl}">Zpět na seznam zakázek</a></p>
