<%@ include file="/WEB-INF/jsp/init.jspf" %>
<h2>Registrace dokončena</h2>
<p>Děkujeme za registraci. Zakázky podle zadaných kritérií vám budeme zasílat e-mailem.</p>
<p><a href="${backToHomePageUrl}">Zpět na seznam zakázek</a></p>
