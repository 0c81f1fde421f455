/*
 * Runs a JSR-286 portlet whose VIEW mode lists tenders, filters them by ten criteria, shows one
 * tender's details and takes a user through a registration form, a criteria page and a completion
 * page. Each @ProcessAction method records a status string and copies submitted form values into
 * the portlet session. The status goes in the request for one-shot pages, or in the portlet
 * session for the active filter and the finished registration. The VIEW render method checks those
 * statuses in a fixed order, rebuilds the data the chosen JSP needs and includes it, while EDIT
 * and HELP only include their JSPs. Tender data comes from a TenderService bean fetched from the
 * Spring web application context in init, and the portlet session is the state the action and
 * render phases share.
 */
package cz.velterix.tenderaggregatorportlet.portlet;

import cz.velterix.tenderaggregatorportlet.domain.Tender;
import cz.velterix.tenderaggregatorportlet.service.RegionService;
import cz.velterix.tenderaggregatorportlet.service.TenderService;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.ProcessAction;
import javax.portlet.RenderMode;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.springframework.context.ApplicationContext;
import org.springframework.web.portlet.context.PortletApplicationContextUtils;

/**
 * JSR-286 portlet
 * 
 */
public class TenderAggregatorPortlet_zaloha extends GenericPortlet {

	/**
	 * Set in init from the portlet init parameter "defaultEmail", so it is null when that
	 * parameter is not configured.
	 */
	private String defaultEmail;
	/**
	 * Both user-type fields start as "firmOrBusinessman", the same literal criteriaAction tests
	 * before it stores the firm fields.
	 */
	private String userType;
	private String selectedUserType;
	
	// firma nebo podnikatel
	private String firmName;
	private String firmStreet;
	private String firmLandRegistryNumber;
	private String firmHouseNumber;
	private String firmTown;
	private String firmPostalCode;
	private String firmRegNumber;
	private String firmVatNumber;
	private String firmEmail;
	private String firmPassword;
	private String firmPasswordRepeated;
	
	// soukroma osoba
	private String personFirstName;
	private String personLastName;
	private String personStreet;
	private String personLandRegistryNumber;
	private String personHouseNumber;
	private String personTown;
	private String personPostalCode;
	private String personEmail;
	private String personPassword;
	private String personPasswordRepeated;
	
	private RegionService regionService;
	private TenderService tenderService;
	
    /**
     * Filled once in init; render's filter branch uses its own local list, and both main-page
     * branches hand their lists to the JSP through the session attribute "tenders".
     */
    private List<Tender> tenders;
		
	/**
	 * Runs once after the container has stored the PortletConfig, so getPortletConfig and
	 * getPortletContext work here; tenderService must be set before any VIEW render, because every
	 * branch that queries tenders goes through this field.
	 */
	@Override
    public void init() {
        // Tenders are loaded at portlet init; the default view queries them again on each render.
        tenderService = getTenderService();
        tenders = tenderService.getTenders();
        defaultEmail = getPortletConfig().getInitParameter("defaultEmail");

        userType = "firmOrBusinessman";
        selectedUserType = userType;
        
	}

	/**
	 * Encapsulates the retrieval of Spring Tender Service
	 * 
	 * @return TenderService
	 */
	public TenderService getTenderService() {
		// Gets the root Spring web application context bound to this portlet's context, looks the
		// bean up by name and casts it, so a bean of another type registered as "tenderService"
		// fails with ClassCastException; nothing is cached, and each call repeats the lookup.
		ApplicationContext springCtx = PortletApplicationContextUtils
				.getWebApplicationContext(getPortletContext());
		return (TenderService) springCtx.getBean("tenderService");
	}
	
	public RegionService getRegionService() {
		ApplicationContext springCtx = PortletApplicationContextUtils
				.getWebApplicationContext(getPortletContext());
		// Same lookup as getTenderService, for the bean named "regionService"; each call queries
		// the context again.
		return (RegionService) springCtx.getBean("regionService");
	}
	

    // render view
	@RenderMode(name = "VIEW")
	public void render(RenderRequest request, RenderResponse response)
			throws PortletException, IOException {
		
		// Branches are tested in this order, and the order matters. "showTenderDetails",
		// "complete", "criteriaAction" and "registration" are read from request attributes set by
		// the action phase, so they last for one render only. "finishRegistration" and
		// "filterTenders" are read from the portlet session; "filterTenders" stays in force until an
		// action overwrites it, "finishRegistration" is cleared once its page is shown. A
		// request-scoped status is checked before "filterTenders", so it wins while a filter is
		// still active.
		if (("showTenderDetails").equalsIgnoreCase((String) request.getAttribute("actionStatus"))) {
			// A plain render URL runs no action, so following it later leaves no request status
			// and render falls through to the session-based branches.
			PortletURL backFromDetailsURL = response.createRenderURL();
			request.getPortletSession().setAttribute("backFromDetailsURL", backFromDetailsURL, PortletSession.PORTLET_SCOPE);
			
			// showTenderDetails put the id into the portlet session; the request attribute only
			// says which page to show, so the id must come from the session.
			Long tenderId = ((Long) request.getPortletSession().getAttribute("tenderId",  PortletSession.PORTLET_SCOPE));

			// Uses the service stored in init rather than a fresh lookup.
			Tender tender = tenderService.getTender(tenderId);

			request.setAttribute("tender", tender);
			getPortletContext().getRequestDispatcher("/WEB-INF/jsp/tenderDetail.jsp").include(request, response);
		} else if (("finishRegistration").equalsIgnoreCase((String) request.getPortletSession().getAttribute("actionStatus",  PortletSession.PORTLET_SCOPE))) {
			// Clearing the session status makes this page appear once; the next render goes on to
			// the later branches.
			request.getPortletSession().setAttribute("actionStatus", "", PortletSession.PORTLET_SCOPE);
			getPortletContext().getRequestDispatcher("/WEB-INF/jsp/completeRegistration.jsp")
			.include(request, response);
		} else if (("complete").equalsIgnoreCase((String) request.getAttribute("actionStatus"))) {
			// Same JSP as the finishRegistration branch, but reached through completeAction's
			// request-scoped status, so nothing has to be cleared.
			getPortletContext().getRequestDispatcher("/WEB-INF/jsp/completeRegistration.jsp")
			.include(request, response);
		} else if (("criteriaAction").equalsIgnoreCase((String) request.getAttribute("actionStatus"))) {
			// Both links are action URLs: the "javax.portlet.action" parameter names the
			// @ProcessAction method, so clicking runs backToRegisterForm or completeAction before
			// the next render.
			PortletURL backToRegisterFormURL = response.createActionURL();
			backToRegisterFormURL.setParameter("javax.portlet.action", "backToRegisterForm");
			request.setAttribute("backToRegisterFormURL", backToRegisterFormURL);
			PortletURL completeURL = response.createActionURL();
			completeURL.setParameter("javax.portlet.action", "completeAction");
			request.setAttribute("completeURL", completeURL);
			getPortletContext().getRequestDispatcher("/WEB-INF/jsp/criteria.jsp").include(request, response);
		} else if (("registration").equalsIgnoreCase((String) request.getAttribute("actionStatus"))) {
			// The form offers a way back to the main page and a way on to the criteria page, each
			// through its action method.
			PortletURL mainPageUrl = response.createActionURL();
			mainPageUrl.setParameter("javax.portlet.action", "backToMainPage");
			request.setAttribute("mainPageUrl", mainPageUrl);
			PortletURL criteriaActionUrl = response.createActionURL();
			criteriaActionUrl.setParameter("javax.portlet.action", "criteriaAction");
			request.setAttribute("criteriaActionUrl", criteriaActionUrl);
			// ulozi parametry z registrace (vrati zpet hodnoty, ktere by jinak zustaly prazdne)
			request.setAttribute("selectedUserType", request.getPortletSession().getAttribute("selectedUserType"));
			// getAttribute without a scope reads PORTLET_SCOPE, the scope criteriaAction writes,
			// so earlier input comes back; a field never stored yields null.
			request.setAttribute("firmName", request.getPortletSession().getAttribute("firmName"));
			request.setAttribute("firmStreet", request.getPortletSession().getAttribute("firmStreet"));
			request.setAttribute("firmLandRegistryNumber", request.getPortletSession().getAttribute("firmLandRegistryNumber"));
			request.setAttribute("firmHouseNumber", request.getPortletSession().getAttribute("firmHouseNumber"));
			request.setAttribute("firmTown", request.getPortletSession().getAttribute("firmTown"));
			request.setAttribute("firmPostalCode", request.getPortletSession().getAttribute("firmPostalCode"));
			request.setAttribute("firmRegNumber", request.getPortletSession().getAttribute("firmRegNumber"));
			request.setAttribute("firmVatNumber", request.getPortletSession().getAttribute("firmVatNumber"));
			request.setAttribute("firmEmail", request.getPortletSession().getAttribute("firmEmail"));
			request.setAttribute("firmPassword", request.getPortletSession().getAttribute("firmPassword"));
			request.setAttribute("firmPasswordRepeated", request.getPortletSession().getAttribute("firmPasswordRepeated"));
			request.setAttribute("personFirstName", request.getPortletSession().getAttribute("personFirstName"));
			request.setAttribute("personLastName", request.getPortletSession().getAttribute("personLastName"));
			request.setAttribute("personStreet", request.getPortletSession().getAttribute("personStreet"));
			request.setAttribute("personLandRegistryNumber", request.getPortletSession().getAttribute("personLandRegistryNumber"));
			request.setAttribute("personHouseNumber", request.getPortletSession().getAttribute("personHouseNumber"));
			request.setAttribute("personTown", request.getPortletSession().getAttribute("personTown"));
			request.setAttribute("personPostalCode", request.getPortletSession().getAttribute("personPostalCode"));
			request.setAttribute("personEmail", request.getPortletSession().getAttribute("personEmail"));
			request.setAttribute("personPassword", request.getPortletSession().getAttribute("personPassword"));
			request.setAttribute("personPasswordRepeated", request.getPortletSession().getAttribute("personPasswordRepeated"));
			
			getPortletContext().getRequestDispatcher("/WEB-INF/jsp/registrationForm.jsp").include(request, response);
		} else if (("filterTenders").equalsIgnoreCase((String) request.getPortletSession().getAttribute("actionStatus",  PortletSession.PORTLET_SCOPE))) {
			// getAttribute without a scope reads PORTLET_SCOPE, where filterTenders stored these
			// values. The casts rely on that action's types: String for text and operators,
			// String[] for the three multi-selects, Date for the four date bounds and Float for
			// the value bounds.
			String tenderName = (String) request.getPortletSession().getAttribute("tenderName");
			String operator1 = (String) request.getPortletSession().getAttribute("operator1");
			String submitterName = (String) request.getPortletSession().getAttribute("submitterName");
			String operator2 = (String) request.getPortletSession().getAttribute("operator2");
			String submitterIdNo = (String) request.getPortletSession().getAttribute("submitterIdNo");
			String operator3 = (String) request.getPortletSession().getAttribute("operator3");
			String[] selectedStates = (String[]) request.getPortletSession().getAttribute("selectedStates");
			String operator4 = (String) request.getPortletSession().getAttribute("operator4");
			String[] selectedRegions = (String[]) request.getPortletSession().getAttribute("selectedRegions");
			String operator5 = (String) request.getPortletSession().getAttribute("operator5");
			String[] selectedSections = (String[]) request.getPortletSession().getAttribute("selectedSections");
			String operator6 = (String) request.getPortletSession().getAttribute("operator6");
			String keyWords = (String) request.getPortletSession().getAttribute("keyWords");
			String operator7 = (String) request.getPortletSession().getAttribute("operator7");
			Date deadlineFrom = (Date) request.getPortletSession().getAttribute("deadlineFrom");
			Date deadlineTo = (Date) request.getPortletSession().getAttribute("deadlineTo");
			String operator8 = (String) request.getPortletSession().getAttribute("operator8");
			Date startDateFrom = (Date) request.getPortletSession().getAttribute("startDateFrom");
			Date startDateTo = (Date) request.getPortletSession().getAttribute("startDateTo");
			String operator9 = (String) request.getPortletSession().getAttribute("operator9");
			Float estimatedValueFrom = (Float) request.getPortletSession().getAttribute("estimatedValueFrom");
			Float estimatedValueTo = (Float) request.getPortletSession().getAttribute("estimatedValueTo");
			
			// Arguments follow the ten criteria in order, with operatorN placed between the Nth
			// and the (N+1)th criterion; for example, operator7 lies between keyWords and the
			// deadline range. Unset criteria are passed as null.
			List<Tender> tenders = tenderService.getTendersByParameters(tenderName, operator1, submitterName, operator2, submitterIdNo, operator3, selectedStates, operator4, selectedRegions, operator5, selectedSections, operator6, keyWords, operator7, deadlineFrom, deadlineTo, operator8, startDateFrom, startDateTo, operator9, estimatedValueFrom, estimatedValueTo);
			// The JSP reads the result from the session, and it is recomputed on every render
			// while the filter status stays set.
			request.getPortletSession().setAttribute("tenders", tenders, PortletSession.PORTLET_SCOPE);
			
			// ulozi actionURL do requestu (aby ho bylo mozne zase zobrazit na strance
			PortletURL registerUserActionUrl = response.createActionURL();
			// Action URLs belong to this response, so they are rebuilt on each render rather than
			// kept.
			registerUserActionUrl.setParameter("javax.portlet.action",
					"registerUserAction");
			request.setAttribute("registerUserActionUrl", registerUserActionUrl);
			PortletURL filterActionUrl = response.createActionURL();
			filterActionUrl.setParameter("javax.portlet.action",
					"filterTendersAction");
			request.setAttribute("filterActionUrl", filterActionUrl);
			// Writes the field value set in init, so each main-page render replaces any
			// selectedUserType that criteriaAction stored earlier.
			request.getPortletSession().setAttribute("selectedUserType", selectedUserType, PortletSession.PORTLET_SCOPE);
			
			getPortletContext().getRequestDispatcher("/WEB-INF/jsp/mainPage.jsp").include(request, response);
		} else {
			// With no active status, the main page shows a fresh list of the tenders.
			request.getPortletSession().setAttribute("tenders", tenderService.getTenders(), PortletSession.PORTLET_SCOPE);

			// ulozi actionURL do requestu (aby ho bylo mozne zase zobrazit na strance
			PortletURL registerUserActionUrl = response.createActionURL();
			registerUserActionUrl.setParameter("javax.portlet.action",
					"registerUserAction");
			request.setAttribute("registerUserActionUrl", registerUserActionUrl);
			PortletURL filterActionUrl = response.createActionURL();
			filterActionUrl.setParameter("javax.portlet.action",
					"filterTendersAction");
			request.setAttribute("filterActionUrl", filterActionUrl);
			request.getPortletSession().setAttribute("selectedUserType", selectedUserType, PortletSession.PORTLET_SCOPE);
			
			getPortletContext().getRequestDispatcher("/WEB-INF/jsp/mainPage.jsp").include(request, response);
		}
		
	}

	// prejde na registracni formular
	@ProcessAction(name = "registerUserAction")
	public void registerUser(ActionRequest request, ActionResponse response)
			throws PortletException, IOException {
		// Request-scoped, so the registration form shows for this render only; the form values
		// themselves come from the session in render.
		request.setAttribute("actionStatus", "registration");
		
		// Copies the session value into the request during the action phase; render's registration
		// branch reads selectedUserType from the session itself.
		request.setAttribute("selectedUserType", request.getPortletSession().getAttribute("selectedUserType"));
	}
	
	/**
	 * The status goes into the session rather than the request, so render finds it even without
	 * request attributes; of the form values, only personFirstName is stored here.
	 */
	@ProcessAction(name = "finishRegistration")
	public void finishRegistration(ActionRequest request, ActionResponse response)
			throws PortletException, IOException {
		request.getPortletSession().setAttribute(
				"actionStatus", "finishRegistration", PortletSession.PORTLET_SCOPE);
		
		request.getPortletSession().setAttribute(
				"personFirstName", request.getParameter("personFirstName"),
				PortletSession.PORTLET_SCOPE);
	}
	
	/**
	 * The submit value in the parameter "action" chooses the work: one value stores every
	 * criterion and the session status that render filters on, another clears them, and any other
	 * value changes nothing.
	 */
	@ProcessAction(name = "filterTendersAction")
	public void filterTenders(ActionRequest request, ActionResponse response)
			throws PortletException, IOException {
		// Compared ignoring case against the button text.
		if((request.getParameter("action")).equalsIgnoreCase("FILTROVAT")) {
			request.getPortletSession().setAttribute(
					"actionStatus", "filterTenders", PortletSession.PORTLET_SCOPE);
			
			// Text criteria and operators are stored exactly as submitted, null when the field is
			// absent, and render passes them on to the service unchanged.
			request.getPortletSession().setAttribute(
					"tenderName", request.getParameter("tenderName"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"operator1", request.getParameter("operator1"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"submitterName", request.getParameter("submitterName"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"operator2", request.getParameter("operator2"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"submitterIdNo", request.getParameter("submitterIdNo"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"operator3", request.getParameter("operator3"),
					PortletSession.PORTLET_SCOPE);
			// getParameterValues returns every selected option, or null when none is selected.
			request.getPortletSession().setAttribute(
					"selectedStates", request.getParameterValues("selectedStates"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"operator4", request.getParameter("operator4"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"selectedRegions", request.getParameterValues("selectedRegions"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"operator5", request.getParameter("operator5"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"selectedSections", request.getParameterValues("selectedSections"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"operator6", request.getParameter("operator6"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"keyWords", request.getParameter("keyWords"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"operator7", request.getParameter("operator7"),
					PortletSession.PORTLET_SCOPE);
			
			// An empty or blank field gives null; otherwise the text is parsed as day.month.year
			// with a new SimpleDateFormat. A ParseException only prints its stack trace, so an
			// unparseable bound is stored as null, just like an empty one.
			String deadlineFromString = request.getParameter("deadlineFrom");
			Date deadlineFromDate = null;
			if (deadlineFromString != null && !deadlineFromString.trim().equals("")) {
				SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
				try {
					deadlineFromDate = formatter.parse(deadlineFromString);
				} catch (ParseException e) {
					e.printStackTrace();
				}  			
			}
			request.getPortletSession().setAttribute(
					"deadlineFrom", deadlineFromDate,
					PortletSession.PORTLET_SCOPE);
			
			String deadlineToString = request.getParameter("deadlineTo");
			Date deadlineToDate = null;
			if (deadlineToString != null && !deadlineToString.trim().equals("")) {
				SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
				try {
					deadlineToDate = formatter.parse(deadlineToString);
				} catch (ParseException e) {
					e.printStackTrace();
				}  			
			}
			request.getPortletSession().setAttribute(
					"deadlineTo", deadlineToDate,
					PortletSession.PORTLET_SCOPE);		
			
			request.getPortletSession().setAttribute(
					"operator8", request.getParameter("operator8"),
					PortletSession.PORTLET_SCOPE);
			
			// The start-date bounds use the same parsing and null rules as the deadline bounds.
			String startDateFromString = request.getParameter("startDateFrom");
			Date startDateFromDate = null;
			if (startDateFromString != null && !startDateFromString.trim().equals("")) {
				SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
				try {
					startDateFromDate = formatter.parse(startDateFromString);
				} catch (ParseException e) {
					e.printStackTrace();
				}  			
			}
			request.getPortletSession().setAttribute(
					"startDateFrom", startDateFromDate,
					PortletSession.PORTLET_SCOPE);
			
			String startDateToString = request.getParameter("startDateTo");
			Date startDateToDate = null;
			if (startDateToString != null && !startDateToString.trim().equals("")) {
				SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
				try {
					startDateToDate = formatter.parse(startDateToString);
				} catch (ParseException e) {
					e.printStackTrace();
				}  			
			}
			request.getPortletSession().setAttribute(
					"startDateTo", startDateToDate,
					PortletSession.PORTLET_SCOPE);
			
			request.getPortletSession().setAttribute(
					"operator9", request.getParameter("operator9"),
					PortletSession.PORTLET_SCOPE);
			
			String estimatedValueFromStr = request.getParameter("estimatedValueFrom");
			// Only digits-only text becomes a Float: "1500" gives 1500.0, while "1500.50", "1
			// 500", "-3" or "" give null, which is stored the same as an empty bound.
			Float estimatedValueFrom = (estimatedValueFromStr.matches("\\d+") ? Float.valueOf(estimatedValueFromStr) : null);
			request.getPortletSession().setAttribute(
					"estimatedValueFrom", estimatedValueFrom,
					PortletSession.PORTLET_SCOPE);
			
			String estimatedValueToStr = request.getParameter("estimatedValueTo");
			// Same digits-only rule as the lower bound; the two bounds are converted
			// independently, so one can be null while the other is set.
			Float estimatedValueTo = (estimatedValueToStr.matches("\\d+") ? Float.valueOf(estimatedValueToStr) : null);
			request.getPortletSession().setAttribute(
					"estimatedValueTo", estimatedValueTo,
					PortletSession.PORTLET_SCOPE);
		} else {
			// With the status emptied, render skips the filter branch and its default branch
			// reloads all tenders. Every criterion name is overwritten with "", including names
			// that otherwise hold arrays, dates or floats; render reads those names only while the
			// filter status is set.
			if((request.getParameter("action")).equalsIgnoreCase("ZRUŠIT FILTR")) {
				request.getPortletSession().setAttribute(
						"actionStatus", "", PortletSession.PORTLET_SCOPE);
				
				request.getPortletSession().setAttribute(
						"tenderName", "",
						PortletSession.PORTLET_SCOPE);
				request.getPortletSession().setAttribute(
						"operator1", "",
						PortletSession.PORTLET_SCOPE);
				request.getPortletSession().setAttribute(
						"submitterName", "",
						PortletSession.PORTLET_SCOPE);
				request.getPortletSession().setAttribute(
						"operator2", "",
						PortletSession.PORTLET_SCOPE);
				request.getPortletSession().setAttribute(
						"submitterIdNo", "",
						PortletSession.PORTLET_SCOPE);
				request.getPortletSession().setAttribute(
						"operator3", "",
						PortletSession.PORTLET_SCOPE);
				request.getPortletSession().setAttribute(
						"selectedStates", "",
						PortletSession.PORTLET_SCOPE);
				request.getPortletSession().setAttribute(
						"operator4", "",
						PortletSession.PORTLET_SCOPE);
				request.getPortletSession().setAttribute(
						"selectedRegions", "",
						PortletSession.PORTLET_SCOPE);
				request.getPortletSession().setAttribute(
						"operator5", "",
						PortletSession.PORTLET_SCOPE);
				request.getPortletSession().setAttribute(
						"selectedSections", "",
						PortletSession.PORTLET_SCOPE);
				request.getPortletSession().setAttribute(
						"operator6", "",
						PortletSession.PORTLET_SCOPE);
				request.getPortletSession().setAttribute(
						"keyWords", "",
						PortletSession.PORTLET_SCOPE);
				request.getPortletSession().setAttribute(
						"operator7", "",
						PortletSession.PORTLET_SCOPE);
				request.getPortletSession().setAttribute(
						"deadlineFrom", "",
						PortletSession.PORTLET_SCOPE);
				request.getPortletSession().setAttribute(
						"deadlineTo", "",
						PortletSession.PORTLET_SCOPE);			
				request.getPortletSession().setAttribute(
						"operator8", "",
						PortletSession.PORTLET_SCOPE);
				request.getPortletSession().setAttribute(
						"startDateFrom", "",
						PortletSession.PORTLET_SCOPE);
				request.getPortletSession().setAttribute(
						"startDateTo", "",
						PortletSession.PORTLET_SCOPE);
				request.getPortletSession().setAttribute(
						"operator9", "",
						PortletSession.PORTLET_SCOPE);
				request.getPortletSession().setAttribute(
						"estimatedValueFrom", "",
						PortletSession.PORTLET_SCOPE);
				request.getPortletSession().setAttribute(
						"estimatedValueTo", "",
						PortletSession.PORTLET_SCOPE);
			}
		}
	}
	
	@ProcessAction(name = "criteriaAction")
	public void criteriaAction(ActionRequest request, ActionResponse response)
			throws PortletException, IOException {
		// The two user-type checks are independent. A value that matches neither stores no form
		// fields, yet the criteria status and selectedUserType are still set, so the criteria page
		// renders anyway. Only the chosen type's fields are overwritten, and the other type's
		// values stay in the session.
		if (("firmOrBusinessman").equalsIgnoreCase(request.getParameter("selectedUserType"))) {
			request.getPortletSession().setAttribute(
					"firmName", request.getParameter("firmName"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"firmStreet", request.getParameter("firmStreet"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"firmLandRegistryNumber", request.getParameter("firmLandRegistryNumber"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"firmHouseNumber", request.getParameter("firmHouseNumber"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"firmTown", request.getParameter("firmTown"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"firmPostalCode", request.getParameter("firmPostalCode"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"firmRegNumber", request.getParameter("firmRegNumber"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"firmVatNumber", request.getParameter("firmVatNumber"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"firmEmail", request.getParameter("firmEmail"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"firmPassword", request.getParameter("firmPassword"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"firmPasswordRepeated", request.getParameter("firmPasswordRepeated"),
					PortletSession.PORTLET_SCOPE);
		} 
		if (("privatePerson").equalsIgnoreCase(request.getParameter("selectedUserType"))) {
			request.getPortletSession().setAttribute(
					"personFirstName", request.getParameter("personFirstName"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"personLastName", request.getParameter("personLastName"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"personStreet", request.getParameter("personStreet"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"personLandRegistryNumber", request.getParameter("personLandRegistryNumber"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"personHouseNumber", request.getParameter("personHouseNumber"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"personTown", request.getParameter("personTown"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"personPostalCode", request.getParameter("personPostalCode"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"personEmail", request.getParameter("personEmail"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"personPassword", request.getParameter("personPassword"),
					PortletSession.PORTLET_SCOPE);
			request.getPortletSession().setAttribute(
					"personPasswordRepeated", request.getParameter("personPasswordRepeated"),
					PortletSession.PORTLET_SCOPE);
		}
		// Request-scoped, so the criteria page shows for this render only.
		request.setAttribute("actionStatus", "criteriaAction");	
		
		// Stored as submitted, possibly null; the registration branch restores it into the form
		// when the user goes back.
		request.getPortletSession().setAttribute(
				"selectedUserType", request.getParameter("selectedUserType"),
				PortletSession.PORTLET_SCOPE);
	}
	
	@ProcessAction(name = "showTenderDetails")
	public void showTenderDetails(ActionRequest request, ActionResponse response)
			throws PortletException, IOException {
		// A missing or non-numeric tenderId makes Long.valueOf throw NumberFormatException, so
		// neither the id nor the status is stored.
		Long tenderId = Long.valueOf(request.getParameter("tenderId"));
		
		// The id goes to the session because render's details branch reads it there; the status
		// below lives only for this request.
		request.getPortletSession().setAttribute(
				"tenderId", tenderId,
				PortletSession.PORTLET_SCOPE);
		
		request.setAttribute("actionStatus", "showTenderDetails");
	}
	
	@ProcessAction(name = "backToMainPage")
	public void backToMainPage(ActionRequest request, ActionResponse response)
			throws PortletException, IOException {
		// An empty status falls through to the default branch. A session-scoped filter status
		// still takes effect there.
		request.setAttribute("actionStatus", "");	
	}
	
	/**
	 * Same effect as backToMainPage: an empty request status, so render picks its branch from the
	 * session status alone.
	 */
	@ProcessAction(name = "backToFirstPage")
	public void backToFirstPage(ActionRequest request, ActionResponse response)
			throws PortletException, IOException {
		request.setAttribute("actionStatus", "");	
	}
	
	// vrati se na registracni formular
	@ProcessAction(name = "backToRegisterForm")
	public void backToRegisterForm(ActionRequest request, ActionResponse response)
			throws PortletException, IOException {
		// Renders the registration form again; its fields are refilled from the session values
		// criteriaAction stored, not from this request.
		request.setAttribute("actionStatus", "registration");	
	}
	
	@ProcessAction(name = "completeAction")
	public void completeAction(ActionRequest request, ActionResponse response)
			throws PortletException, IOException {
		// Shows the completion page for one render; unlike finishRegistration, it changes nothing
		// in the session.
		request.setAttribute("actionStatus", "complete");	
	}
	
    // render edit mode
	@RenderMode(name = "EDIT")
	public void renderPrefs(RenderRequest request, RenderResponse response)
			throws PortletException, IOException {
		// EDIT mode only includes the preferences JSP, with no status handling or session writes.
		getPortletContext().getRequestDispatcher("/WEB-INF/jsp/preferences.jsp")
				.include(request, response);
	}

    // render help mode
	@RenderMode(name = "HELP")
	public void renderHelp(RenderRequest request, RenderResponse response)
			throws PortletException, IOException {
		// HELP mode likewise only includes the help JSP and sets no attributes.
		getPortletContext().getRequestDispatcher("/WEB-INF/jsp/help.jsp")
				.include(request, response);
	}

}
