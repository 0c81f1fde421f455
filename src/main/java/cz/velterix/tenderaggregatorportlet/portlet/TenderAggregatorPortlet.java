/*
 * Runs a portlet that lists tenders and handles user registration, login and account editing. Each
 * action method records its outcome in an "actionStatus" value and in portlet-scoped session
 * attributes. render reads those values to choose which JSP to include and which URLs and data to
 * give it. The service beans are looked up once in init and shared by every later call. The
 * request attribute actionStatus drives one-off pages such as tender detail, login, the account
 * page and registration, while the session attribute of the same name keeps the tender filter
 * active across renders until it is cleared. Login stores the matched account ids in the session,
 * and saving account changes reads them back, so the account page only works after a successful
 * login.
 */
package cz.velterix.tenderaggregatorportlet.portlet;

import cz.velterix.tenderaggregatorportlet.domain.AddressPoint;
import cz.velterix.tenderaggregatorportlet.domain.CpvSection;
import cz.velterix.tenderaggregatorportlet.domain.Criteria;
import cz.velterix.tenderaggregatorportlet.domain.FirmOrBusinessman;
import cz.velterix.tenderaggregatorportlet.domain.PrivatePerson;
import cz.velterix.tenderaggregatorportlet.domain.Region;
import cz.velterix.tenderaggregatorportlet.domain.Street;
import cz.velterix.tenderaggregatorportlet.domain.Tender;
import cz.velterix.tenderaggregatorportlet.domain.Town;
import cz.velterix.tenderaggregatorportlet.service.CpvSectionService;
import cz.velterix.tenderaggregatorportlet.service.Encryptor;
import cz.velterix.tenderaggregatorportlet.service.FirmOrBusinessmanService;
import cz.velterix.tenderaggregatorportlet.service.PrivatePersonService;
import cz.velterix.tenderaggregatorportlet.service.RegionService;
import cz.velterix.tenderaggregatorportlet.service.TenderService;
import cz.velterix.tenderaggregatorportlet.service.UserService;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;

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
 * The container uses one instance for every request to this portlet. Its fields are assigned in
 * init and never reassigned afterwards; state for each user is kept in the portlet session
 * instead.
 */
public class TenderAggregatorPortlet extends GenericPortlet {

    /**
     * After init this always holds "firmOrBusinessman". Each home-page render copies it into the
     * session, which overwrites any type a registration submit stored there.
     */
    private String selectedUserType;

    private RegionService regionService;

    private TenderService tenderService;

    private CpvSectionService cpvSectionService;

    private PrivatePersonService privatePersonService;

    private FirmOrBusinessmanService firmOrBusinessmanService;

    private UserService userService;

    /**
     * The full tender list, fetched once at init. render asks tenderService again on each call
     * instead of reading this copy.
     */
    private List<Tender> tenders;

    /**
     * Resolves every service bean before the first request. If no Spring web application context
     * is bound to the portlet context, getWebApplicationContext returns null and the first getter
     * throws here, so init fails.
     */
    @Override
    public void init() {
        regionService = getRegionService();
        tenderService = getTenderService();
        cpvSectionService = getCpvSectionService();
        privatePersonService = getPrivatePersonService();
        firmOrBusinessmanService = getFirmOrBusinessmanService();
        userService = getUserService();
        // This must come after tenderService is assigned above, because it calls that service.
        tenders = tenderService.getTenders();
        selectedUserType = "firmOrBusinessman";
    }

    /**
     * Looks the context up again on every call and fetches the bean by name. The name must match
     * the Spring configuration or getBean throws, and a bean of another type fails the cast; the
     * getters below follow the same pattern.
     */
    public TenderService getTenderService() {
        ApplicationContext springCtx = PortletApplicationContextUtils.getWebApplicationContext(this.getPortletContext());
        return (TenderService)springCtx.getBean("tenderService");
    }

    public RegionService getRegionService() {
        ApplicationContext springCtx = PortletApplicationContextUtils.getWebApplicationContext(this.getPortletContext());
        return (RegionService)springCtx.getBean("regionService");
    }

    public CpvSectionService getCpvSectionService() {
        ApplicationContext springCtx = PortletApplicationContextUtils.getWebApplicationContext(this.getPortletContext());
        return (CpvSectionService)springCtx.getBean("cpvSectionService");
    }

    public PrivatePersonService getPrivatePersonService() {
        ApplicationContext springCtx = PortletApplicationContextUtils.getWebApplicationContext(this.getPortletContext());
        return (PrivatePersonService)springCtx.getBean("privatePersonService");
    }

    public FirmOrBusinessmanService getFirmOrBusinessmanService() {
        ApplicationContext springCtx = PortletApplicationContextUtils.getWebApplicationContext(this.getPortletContext());
        return (FirmOrBusinessmanService)springCtx.getBean("firmOrBusinessmanService");
    }

    public UserService getUserService() {
        ApplicationContext springCtx = PortletApplicationContextUtils.getWebApplicationContext(this.getPortletContext());
        return (UserService)springCtx.getBean("userService");
    }

    /**
     * Writes exactly one page per call by testing conditions in order: first the request attribute
     * actionStatus (tender detail, login, account page, save confirmation, registration, finished
     * registration), then the session-scoped actionStatus for a filtered list, and finally the
     * plain home page. Each matched branch returns right after its include; the only exception is
     * an account-page status with no account attached, which falls through to the later checks.
     */
    @RenderMode(name = "VIEW")
    public void render(RenderRequest request, RenderResponse response) throws PortletException, IOException {
        // These option lists are set before any branching, so every included page can use them,
        // including the detail and form pages.
        request.setAttribute("sectionOptions", cpvSectionService.getCpvSections());
        request.setAttribute("regionOptions", regionService.getRegions());
        // A missing attribute is harmless here, because equalsIgnoreCase on the literal returns
        // false for null instead of throwing.
        if ("showTenderDetails".equalsIgnoreCase((String)request.getAttribute("actionStatus"))) {
            PortletURL backFromDetailsURL = response.createRenderURL();
            // The URL is stored in the portlet session rather than on the request, so it stays
            // available after this render ends.
            request.getPortletSession().setAttribute("backFromDetailsURL", backFromDetailsURL, PortletSession.PORTLET_SCOPE);
            // showTenderDetailsAction stores this id. If the session has no id, null is passed to
            // getTender.
            Long tenderId = (Long)request.getPortletSession().getAttribute("tenderId", PortletSession.PORTLET_SCOPE);
            Tender tender = tenderService.getTender(tenderId);
            request.setAttribute("tender", tender);
            getPortletContext().getRequestDispatcher("/WEB-INF/jsp/tenderDetail.jsp").include(request, response);
            return;
        }
        else 
            if ("loginUser".equalsIgnoreCase((String)request.getAttribute("actionStatus"))) {
                // Login form, reached from loginUserAction and also after a failed login, when
                // userAccountPageAction adds notFoundUserMessage. This render URL has no
                // parameters, so following it gives a render with no request actionStatus: the
                // home page, filtered if the session filter is still on.
                PortletURL backToHomePageUrl = response.createRenderURL();
                request.setAttribute("backToHomePageUrl", backToHomePageUrl);
                // The javax.portlet.action parameter names the @ProcessAction method the container
                // calls. Here the form posts to userAccountPageAction, which checks the
                // credentials.
                PortletURL userAccountPageActionUrl = response.createActionURL();
                userAccountPageActionUrl.setParameter("javax.portlet.action", "userAccountPageAction");
                request.setAttribute("userAccountPageActionUrl", userAccountPageActionUrl);
                getPortletContext().getRequestDispatcher("/WEB-INF/jsp/loginForm.jsp").include(request, response);
                return;
            }
            else 
                if ("userAccountPage".equalsIgnoreCase((String)request.getAttribute("actionStatus"))) {
                    // Account page. It needs the privatePerson or firmOrBusinessman request
                    // attribute set by userAccountPageAction, and the private person is shown when
                    // both are present. The form posts to saveChangesRegisteredUserAction, which
                    // tells the two account kinds apart by which name field arrives.
                    PortletURL saveChangesRegisteredUserUrl = response.createActionURL();
                    saveChangesRegisteredUserUrl.setParameter("javax.portlet.action", "saveChangesRegisteredUserAction");
                    request.setAttribute("saveChangesRegisteredUserUrl", saveChangesRegisteredUserUrl);
                    PortletURL backToHomePageUrl = response.createRenderURL();
                    request.setAttribute("backToHomePageUrl", backToHomePageUrl);
                    // These are the objects userAccountPageAction put on the request. The account
                    // is not reloaded here from the id stored in the session.
                    PrivatePerson privatePerson = (PrivatePerson)request.getAttribute("privatePerson");
                    FirmOrBusinessman firmOrBusinessman = (FirmOrBusinessman)request.getAttribute("firmOrBusinessman");
                    if (privatePerson != null) {
                        request.setAttribute("userId", privatePerson.getId());
                        request.setAttribute("personFirstName", privatePerson.getFirstName());
                        request.setAttribute("personSurname", privatePerson.getSurname());
                        // The address point, its street and its town must all be set. If any of
                        // them is null, this chain throws NullPointerException before the page is
                        // written.
                        request.setAttribute("personStreet", privatePerson.getAddressPoint().getStreet().getName());
                        request.setAttribute("personLandRegistryAndHouseNo", privatePerson.getAddressPoint().getLandRegistryNumber());
                        request.setAttribute("personTown", privatePerson.getAddressPoint().getTown().getName());
                        request.setAttribute("personPostalCode", privatePerson.getAddressPoint().getTown().getPostalCode());
                        request.setAttribute("personEmail", privatePerson.getEmail());
                        // getCriteria must return non-null for the same reason.
                        request.setAttribute("keywords", privatePerson.getCriteria().getKeywords());
                        request.setAttribute("contrAuthIdNo", privatePerson.getCriteria().getContrAuthIdNo());
                        request.setAttribute("contrAuthName", privatePerson.getCriteria().getContrAuthName());
                        request.setAttribute("valueFrom", privatePerson.getCriteria().getValueFrom());
                        request.setAttribute("valueTo", privatePerson.getCriteria().getValueTo());
                        request.setAttribute("freqNotif", privatePerson.getCriteria().getFreqNotif());
                        // Each set is copied into an array sized exactly to the set before being
                        // passed to the JSP. A null set stays a null attribute rather than
                        // becoming an empty array.
                        Set<CpvSection> cpvSections = privatePerson.getCriteria().getCpvSections();
                        CpvSection[] cpvSectionsArray = null;
                        if (cpvSections != null) {
                            cpvSectionsArray = cpvSections.toArray(new CpvSection[cpvSections.size()]);
                        }
                        request.setAttribute("cpvSections", cpvSectionsArray);
                        Set<Region> regions = privatePerson.getCriteria().getRegions();
                        Region[] regionsArray = null;
                        if (regions != null) {
                            regionsArray = regions.toArray(new Region[regions.size()]);
                        }
                        request.setAttribute("regions", regionsArray);
                        getPortletContext().getRequestDispatcher("/WEB-INF/jsp/privatePersonAccountPage.jsp").include(request, response);
                        return;
                    }
                    else 
                        if (firmOrBusinessman != null) {
                            // The criteria keys match those in the private-person branch. Only the
                            // identity and address keys use a firm prefix instead of person, and
                            // firms also expose registration and VAT numbers.
                            request.setAttribute("userId", firmOrBusinessman.getId());
                            request.setAttribute("firmName", firmOrBusinessman.getName());
                            request.setAttribute("firmVatNumber", firmOrBusinessman.getVatNumber());
                            request.setAttribute("firmRegNumber", firmOrBusinessman.getIdentificationNumber());
                            request.setAttribute("firmStreet", firmOrBusinessman.getAddressPoint().getStreet().getName());
                            request.setAttribute("firmLandRegistryAndHouseNo", firmOrBusinessman.getAddressPoint().getLandRegistryNumber());
                            request.setAttribute("firmTown", firmOrBusinessman.getAddressPoint().getTown().getName());
                            request.setAttribute("firmPostalCode", firmOrBusinessman.getAddressPoint().getTown().getPostalCode());
                            request.setAttribute("firmEmail", firmOrBusinessman.getEmail());
                            request.setAttribute("keywords", firmOrBusinessman.getCriteria().getKeywords());
                            request.setAttribute("contrAuthIdNo", firmOrBusinessman.getCriteria().getContrAuthIdNo());
                            request.setAttribute("contrAuthName", firmOrBusinessman.getCriteria().getContrAuthName());
                            request.setAttribute("valueFrom", firmOrBusinessman.getCriteria().getValueFrom());
                            request.setAttribute("valueTo", firmOrBusinessman.getCriteria().getValueTo());
                            request.setAttribute("freqNotif", firmOrBusinessman.getCriteria().getFreqNotif());
                            Set<CpvSection> cpvSections = firmOrBusinessman.getCriteria().getCpvSections();
                            CpvSection[] cpvSectionsArray = null;
                            if (cpvSections != null) {
                                cpvSectionsArray = cpvSections.toArray(new CpvSection[cpvSections.size()]);
                            }
                            request.setAttribute("cpvSections", cpvSectionsArray);
                            Set<Region> regions = firmOrBusinessman.getCriteria().getRegions();
                            Region[] regionsArray = null;
                            if (regions != null) {
                                regionsArray = regions.toArray(new Region[regions.size()]);
                            }
                            request.setAttribute("regions", regionsArray);
                            getPortletContext().getRequestDispatcher("/WEB-INF/jsp/firmOrBusinessmanAccountPage.jsp").include(request, response);
                            return;
                        }
                }
        // This check is not part of the chain above, so it still runs when the account-page branch
        // found no account.
        if ("saveChangesRegisteredUser".equalsIgnoreCase((String)request.getAttribute("actionStatus"))) {
            PortletURL backToHomePageUrl = response.createRenderURL();
            request.setAttribute("backToHomePageUrl", backToHomePageUrl);
            getPortletContext().getRequestDispatcher("/WEB-INF/jsp/successSaveChangesRegisteredUser.jsp").include(request, response);
            return;
        }
        else 
            if ("registration".equalsIgnoreCase((String)request.getAttribute("actionStatus"))) {
                // Registration form, preselecting the default notification frequency. It refills
                // the form from session values saved by finishRegistrationAction, so a submission
                // rejected for a duplicate e-mail shows what the user typed. On a first visit
                // those keys are absent and the attributes are null.
                request.setAttribute("freqNotif", "denně");
                PortletURL backToHomePageUrl = response.createRenderURL();
                request.setAttribute("backToHomePageUrl", backToHomePageUrl);
                PortletURL finishRegistrationURL = response.createActionURL();
                finishRegistrationURL.setParameter("javax.portlet.action", "finishRegistration");
                request.setAttribute("finishRegistrationURL", finishRegistrationURL);
                // getAttribute without a scope reads PORTLET_SCOPE, which is the same scope the
                // matching setAttribute calls write to.
                request.setAttribute("selectedUserType", request.getPortletSession().getAttribute("selectedUserType"));
                request.setAttribute("firmName", request.getPortletSession().getAttribute("firmName"));
                request.setAttribute("firmStreet", request.getPortletSession().getAttribute("firmStreet"));
                // The session key is firmLandRegistryAndHouseNo, but the form attribute is
                // firmLandRegistryNumber; renaming either one means changing both places. The
                // person fields below follow the same pattern.
                request.setAttribute("firmLandRegistryNumber", request.getPortletSession().getAttribute("firmLandRegistryAndHouseNo"));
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
                request.setAttribute("personLandRegistryNumber", request.getPortletSession().getAttribute("personLandRegistryAndHouseNo"));
                request.setAttribute("personHouseNumber", request.getPortletSession().getAttribute("personHouseNumber"));
                request.setAttribute("personTown", request.getPortletSession().getAttribute("personTown"));
                request.setAttribute("personPostalCode", request.getPortletSession().getAttribute("personPostalCode"));
                request.setAttribute("personEmail", request.getPortletSession().getAttribute("personEmail"));
                request.setAttribute("personPassword", request.getPortletSession().getAttribute("personPassword"));
                request.setAttribute("personPasswordRepeated", request.getPortletSession().getAttribute("personPasswordRepeated"));
                getPortletContext().getRequestDispatcher("/WEB-INF/jsp/registrationForm.jsp").include(request, response);
                return;
            }
            else 
                if ("finishRegistration".equalsIgnoreCase((String)request.getAttribute("actionStatus"))) {
                    // Confirmation after finishRegistrationAction. That method sets this status
                    // even when the submitted user type matched neither account kind and nothing
                    // was saved.
                    PortletURL backToHomePageUrl = response.createRenderURL();
                    request.setAttribute("backToHomePageUrl", backToHomePageUrl);
                    getPortletContext().getRequestDispatcher("/WEB-INF/jsp/completeRegistration.jsp").include(request, response);
                    return;
                }
        // Unlike the checks above, this reads actionStatus from the session. filterTendersAction
        // sets it and only its cancel button clears it, so the filter is applied again on every
        // render that no one-off status claims.
        if ("filterTenders".equalsIgnoreCase((String)request.getPortletSession().getAttribute("actionStatus", PortletSession.PORTLET_SCOPE))) {
            // The casts must match what filterTendersAction stored: String for text fields and
            // operators, String[] for the multi-selects, Date for the four date bounds and Float
            // for the two value bounds. A null entry means the field was left empty or could not
            // be parsed.
            String tenderName = (String)request.getPortletSession().getAttribute("tenderName");
            String operator1 = (String)request.getPortletSession().getAttribute("operator1");
            String submitterName = (String)request.getPortletSession().getAttribute("submitterName");
            String operator2 = (String)request.getPortletSession().getAttribute("operator2");
            String submitterIdNo = (String)request.getPortletSession().getAttribute("submitterIdNo");
            String operator3 = (String)request.getPortletSession().getAttribute("operator3");
            String[] selectedStates = (String[])request.getPortletSession().getAttribute("selectedStates");
            String operator4 = (String)request.getPortletSession().getAttribute("operator4");
            String[] selectedRegions = (String[])request.getPortletSession().getAttribute("selectedRegions");
            String operator5 = (String)request.getPortletSession().getAttribute("operator5");
            String[] selectedSections = (String[])request.getPortletSession().getAttribute("selectedSections");
            String operator6 = (String)request.getPortletSession().getAttribute("operator6");
            String keyWords = (String)request.getPortletSession().getAttribute("keyWords");
            String operator7 = (String)request.getPortletSession().getAttribute("operator7");
            Date deadlineFrom = (Date)request.getPortletSession().getAttribute("deadlineFrom");
            Date deadlineTo = (Date)request.getPortletSession().getAttribute("deadlineTo");
            String operator8 = (String)request.getPortletSession().getAttribute("operator8");
            Date startDateFrom = (Date)request.getPortletSession().getAttribute("startDateFrom");
            Date startDateTo = (Date)request.getPortletSession().getAttribute("startDateTo");
            String operator9 = (String)request.getPortletSession().getAttribute("operator9");
            Float estimatedValueFrom = (Float)request.getPortletSession().getAttribute("estimatedValueFrom");
            Float estimatedValueTo = (Float)request.getPortletSession().getAttribute("estimatedValueTo");
            // Each criterion is passed together with the operator that follows it, in form order.
            // The arguments must stay in the order that getTendersByParameters declares.
            List<Tender> tenders = tenderService.getTendersByParameters(tenderName, operator1, submitterName, operator2, submitterIdNo, operator3, selectedStates, operator4, selectedRegions, operator5, selectedSections, operator6, keyWords, operator7, deadlineFrom, deadlineTo, operator8, startDateFrom, startDateTo, operator9, estimatedValueFrom, estimatedValueTo);
            // A null result leaves the previous list in the session, so the page shows the last
            // list stored there.
            if (tenders != null) {
                request.getPortletSession().setAttribute("tenders", tenders, PortletSession.PORTLET_SCOPE);
            }
            // No login URL is created in this branch. The page relies on the copy stored in the
            // session by an earlier unfiltered render.
            PortletURL registerUserActionUrl = response.createActionURL();
            registerUserActionUrl.setParameter("javax.portlet.action", "registerUserAction");
            request.setAttribute("registerUserActionUrl", registerUserActionUrl);
            PortletURL filterActionUrl = response.createActionURL();
            filterActionUrl.setParameter("javax.portlet.action", "filterTendersAction");
            request.setAttribute("filterActionUrl", filterActionUrl);
            // Overwrites any user type stored by a registration submit with the field's fixed
            // value.
            request.getPortletSession().setAttribute("selectedUserType", selectedUserType, PortletSession.PORTLET_SCOPE);
            getPortletContext().getRequestDispatcher("/WEB-INF/jsp/homePage.jsp").include(request, response);
            return;
        }
        else 
            {
                // Unfiltered path. The full list is fetched again on each render and replaces
                // whatever a filtered render stored.
                request.getPortletSession().setAttribute("tenders", tenderService.getTenders(), PortletSession.PORTLET_SCOPE);
                PortletURL registerUserActionUrl = response.createActionURL();
                registerUserActionUrl.setParameter("javax.portlet.action", "registerUserAction");
                request.setAttribute("registerUserActionUrl", registerUserActionUrl);
                PortletURL loginUserActionUrl = response.createActionURL();
                loginUserActionUrl.setParameter("javax.portlet.action", "loginUserAction");
                // Unlike the other URLs, this one is kept in the session. It is therefore still
                // there when a later render takes the filtered branch, which does not create one.
                request.getPortletSession().setAttribute("loginUserActionUrl", loginUserActionUrl, PortletSession.PORTLET_SCOPE);
                PortletURL filterActionUrl = response.createActionURL();
                filterActionUrl.setParameter("javax.portlet.action", "filterTendersAction");
                request.setAttribute("filterActionUrl", filterActionUrl);
                request.getPortletSession().setAttribute("selectedUserType", selectedUserType, PortletSession.PORTLET_SCOPE);
                getPortletContext().getRequestDispatcher("/WEB-INF/jsp/homePage.jsp").include(request, response);
            }
    }

    /**
     * Only switches render to the registration form. The type copied here is the one the most
     * recent home render stored in the session.
     */
    @ProcessAction(name = "registerUserAction")
    public void registerUserAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {
        // Set as a request attribute; render reads the same name with getAttribute to choose the
        // form.
        request.setAttribute("actionStatus", "registration");
        request.setAttribute("selectedUserType", request.getPortletSession().getAttribute("selectedUserType"));
    }

    /**
     * Only switches render to the login form.
     */
    @ProcessAction(name = "loginUserAction")
    public void loginUserAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {
        request.setAttribute("actionStatus", "loginUser");
    }

    /**
     * Checks the submitted e-mail and password against both account kinds and records the result
     * for render.
     */
    @ProcessAction(name = "userAccountPageAction")
    public void userAccountPageAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {
        String email = request.getParameter("email");
        String password = request.getParameter("password");
        // Registration stores passwords through this same Encryptor call, so the transformed value
        // is what the lookups below compare against.
        String encryptedPassword = Encryptor.getSha1Password(password);
        // Both kinds are queried, so one e-mail and password pair could match a private person and
        // a firm at once. In that case both ids are stored and render shows the private person.
        PrivatePerson privatePerson = privatePersonService.findByEmailAndPassword(email, encryptedPassword);
        FirmOrBusinessman firmOrBusinessman = firmOrBusinessmanService.findByEmailAndPassword(email, encryptedPassword);
        // No match: render shows the login form again with the error message.
        if (privatePerson == null && firmOrBusinessman == null) {
            request.setAttribute("notFoundUserMessage", "Uživatel se zadanými přihlašovacími údaji nebyl nenalezen");
            request.setAttribute("actionStatus", "loginUser");
            return;
        }
        // Both ids are written on every successful login, with null for the kind that did not
        // match, so ids from an earlier login in the same session are replaced.
        // saveChangesRegisteredUserAction reads them back.
        request.getPortletSession().setAttribute("privatePersonId", privatePerson != null ? privatePerson.getId() : null, PortletSession.PORTLET_SCOPE);
        request.getPortletSession().setAttribute("firmOrBusinessmanId", firmOrBusinessman != null ? firmOrBusinessman.getId() : null, PortletSession.PORTLET_SCOPE);
        if (privatePerson != null) {
            request.setAttribute("privatePerson", privatePerson);
            request.setAttribute("actionStatus", "loginUser");
        }
        if (firmOrBusinessman != null) {
            request.setAttribute("firmOrBusinessman", firmOrBusinessman);
            request.setAttribute("actionStatus", "loginUser");
        }
        // This assignment comes last, so after any successful login render receives
        // userAccountPage, whatever the blocks above set.
        request.setAttribute("actionStatus", "userAccountPage");
    }

    /**
     * Creates a private-person or firm account from the registration form. The entered values are
     * saved in the portlet session first, so that render can refill the form if the e-mail is
     * already taken.
     */
    @ProcessAction(name = "finishRegistration")
    public void finishRegistrationAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {
        // The selectedUserType parameter must be present, because the cast and equalsIgnoreCase
        // below throw NullPointerException on null. A value matching neither type skips both
        // blocks, and nothing is saved.
        request.getPortletSession().setAttribute("selectedUserType", request.getParameter("selectedUserType"));
        if (((String)request.getPortletSession().getAttribute("selectedUserType")).equalsIgnoreCase("privatePerson")) {
            request.getPortletSession().setAttribute("personFirstName", request.getParameter("personFirstName"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("personLastName", request.getParameter("personLastName"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("personStreet", request.getParameter("personStreet"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("personLandRegistryAndHouseNo", request.getParameter("personLandRegistryAndHouseNo"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("personTown", request.getParameter("personTown"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("personPostalCode", request.getParameter("personPostalCode"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("personEmail", request.getParameter("personEmail"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("personPassword", request.getParameter("personPassword"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("personPasswordRepeated", request.getParameter("personPasswordRepeated"), PortletSession.PORTLET_SCOPE);
            // This check runs after the input is in the session and before anything is built. A
            // duplicate e-mail therefore returns to the form with the user's input and saves
            // nothing.
            if (userService.getUserByEmail(request.getParameter("personEmail")) != null) {
                request.setAttribute("actionStatus", "registration");
                request.setAttribute("userExistMessage", "Uživatel se zadaným e-mailem již existuje!");
                return;
            }
            PrivatePerson person = new PrivatePerson();
            person.setFirstName(request.getParameter("personFirstName"));
            person.setSurname(request.getParameter("personLastName"));
            person.setEmail(request.getParameter("personEmail"));
            String password = request.getParameter("personPassword");
            // Only the transformed password is stored on the entity; userAccountPageAction applies
            // the same call at login.
            String encryptedPassword = Encryptor.getSha1Password(password);
            person.setPassword(encryptedPassword);
            String postalCode = request.getParameter("personPostalCode");
            String townName = request.getParameter("personTown");
            // The street and the address point share this one Town instance.
            Town town = new Town();
            town.setName(townName);
            town.setPostalCode(postalCode);
            String streetName = request.getParameter("personStreet");
            Street street = new Street();
            street.setName(streetName);
            street.setTown(town);
            String landRegistryAndHouseNo = request.getParameter("personLandRegistryAndHouseNo");
            AddressPoint addressPoint = new AddressPoint();
            addressPoint.setLandRegistryNumber(landRegistryAndHouseNo);
            addressPoint.setStreet(street);
            addressPoint.setTown(town);
            person.setAddressPoint(addressPoint);
            Criteria criteria = new Criteria();
            // The trailing [] is part of the parameter name. getParameterValues returns null when
            // nothing is selected, and that null is passed to the service unchanged.
            String[] selectedSections = request.getParameterValues("selected_sections[]");
            Set<CpvSection> selectedSectionsSet = cpvSectionService.getByNumbers(selectedSections);
            criteria.setCpvSections(selectedSectionsSet);
            String[] selectedRegions = request.getParameterValues("selected_regions[]");
            Set<Region> selectedRegionsSet = regionService.getByNames(selectedRegions);
            criteria.setRegions(selectedRegionsSet);
            String keywords = request.getParameter("keywords");
            criteria.setKeywords(keywords);
            String[] freqNotif = request.getParameterValues("freqNotif");
            // At least one freqNotif value is required, and only the first is kept; a missing
            // parameter throws NullPointerException.
            criteria.setFreqNotif(freqNotif[0]);
            // After trimming, a comma is turned into a dot, and only digits with an optional
            // fraction are accepted; anything else, including an empty field, gives null. Example:
            // " 1250,50 " becomes "1250.50", matches, and yields 1250.5, while "1 250" or "-5"
            // fails the pattern and gives null. The parameter itself must be present, because trim
            // is called on it.
            Float valueFrom = (request.getParameter("valueFrom").trim().replace(",", ".").matches("\\d+(\\.\\d+)?") ? Float.valueOf(request.getParameter("valueFrom").trim().replace(",", ".")) : null);
            criteria.setValueFrom(valueFrom);
            Float valueTo = (request.getParameter("valueTo").trim().replace(",", ".").matches("\\d+(\\.\\d+)?") ? Float.valueOf(request.getParameter("valueTo").trim().replace(",", ".")) : null);
            criteria.setValueTo(valueTo);
            String contrAuthName = request.getParameter("contrAuthName");
            criteria.setContrAuthName(contrAuthName);
            String contrAuthIdNo = request.getParameter("contrAuthIdNo");
            criteria.setContrAuthIdNo(contrAuthIdNo);
            person.setCriteria(criteria);
            // Saved only after every field is set. No id is assigned here, so the service receives
            // a new entity.
            privatePersonService.saveOrUpdatePrivatePerson(person);
        }
        // The type cannot match both values, so at most one of the two blocks runs.
        if (((String)request.getPortletSession().getAttribute("selectedUserType")).equalsIgnoreCase("firmOrBusinessman")) {
            request.getPortletSession().setAttribute("firmName", request.getParameter("firmName"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("firmStreet", request.getParameter("firmStreet"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("firmLandRegistryAndHouseNo", request.getParameter("firmLandRegistryAndHouseNo"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("firmTown", request.getParameter("firmTown"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("firmPostalCode", request.getParameter("firmPostalCode"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("firmRegNumber", request.getParameter("firmRegNumber"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("firmVatNumber", request.getParameter("firmVatNumber"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("firmEmail", request.getParameter("firmEmail"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("firmPassword", request.getParameter("firmPassword"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("firmPasswordRepeated", request.getParameter("firmPasswordRepeated"), PortletSession.PORTLET_SCOPE);
            // The same duplicate check as for private persons, keyed on the firm e-mail.
            if (userService.getUserByEmail(request.getParameter("firmEmail")) != null) {
                request.setAttribute("actionStatus", "registration");
                request.setAttribute("userExistMessage", "Uživatel se zadaným e-mailem již existuje!");
                return;
            }
            // Mirrors the private-person block. A firm has one name instead of first name and
            // surname, and it also stores registration and VAT numbers.
            FirmOrBusinessman firmOrBusinessman = new FirmOrBusinessman();
            firmOrBusinessman.setName(request.getParameter("firmName"));
            firmOrBusinessman.setEmail(request.getParameter("firmEmail"));
            firmOrBusinessman.setIdentificationNumber(request.getParameter("firmRegNumber"));
            firmOrBusinessman.setVatNumber(request.getParameter("firmVatNumber"));
            String password = request.getParameter("firmPassword");
            String encryptedPassword = Encryptor.getSha1Password(password);
            firmOrBusinessman.setPassword(encryptedPassword);
            String postalCode = request.getParameter("firmPostalCode");
            String townName = request.getParameter("firmTown");
            Town town = new Town();
            town.setName(townName);
            town.setPostalCode(postalCode);
            String streetName = request.getParameter("firmStreet");
            Street street = new Street();
            street.setName(streetName);
            street.setTown(town);
            String landRegistryAndHouseNo = request.getParameter("firmLandRegistryAndHouseNo");
            AddressPoint addressPoint = new AddressPoint();
            addressPoint.setLandRegistryNumber(landRegistryAndHouseNo);
            addressPoint.setStreet(street);
            addressPoint.setTown(town);
            firmOrBusinessman.setAddressPoint(addressPoint);
            Criteria criteria = new Criteria();
            String[] selectedSections = request.getParameterValues("selected_sections[]");
            Set<CpvSection> selectedSectionsSet = cpvSectionService.getByNumbers(selectedSections);
            criteria.setCpvSections(selectedSectionsSet);
            String[] selectedRegions = request.getParameterValues("selected_regions[]");
            Set<Region> selectedRegionsSet = regionService.getByNames(selectedRegions);
            criteria.setRegions(selectedRegionsSet);
            String keywords = request.getParameter("keywords");
            criteria.setKeywords(keywords);
            String[] freqNotif = request.getParameterValues("freqNotif");
            criteria.setFreqNotif(freqNotif[0]);
            // Same number rule as for private persons: digits with an optional comma or dot
            // fraction, otherwise null.
            Float valueFrom = (request.getParameter("valueFrom").trim().replace(",", ".").matches("\\d+(\\.\\d+)?") ? Float.valueOf(request.getParameter("valueFrom").trim().replace(",", ".")) : null);
            criteria.setValueFrom(valueFrom);
            Float valueTo = (request.getParameter("valueTo").trim().replace(",", ".").matches("\\d+(\\.\\d+)?") ? Float.valueOf(request.getParameter("valueTo").trim().replace(",", ".")) : null);
            criteria.setValueTo(valueTo);
            String contrAuthName = request.getParameter("contrAuthName");
            criteria.setContrAuthName(contrAuthName);
            String contrAuthIdNo = request.getParameter("contrAuthIdNo");
            criteria.setContrAuthIdNo(contrAuthIdNo);
            firmOrBusinessman.setCriteria(criteria);
            firmOrBusinessmanService.saveOrUpdateFirmOrBusinessman(firmOrBusinessman);
        }
        // Reached after either save, and also when the type matched neither block. The
        // duplicate-e-mail paths have already returned with the registration status.
        request.setAttribute("actionStatus", "finishRegistration");
    }

    /**
     * Handles the two buttons of the filter form, told apart by the label sent in the action
     * parameter. That parameter must be present, and any other label changes nothing.
     */
    @ProcessAction(name = "filterTendersAction")
    public void filterTendersAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {
        if (request.getParameter("action").equalsIgnoreCase("FILTROVAT")) {
            // Stored in the session, so render keeps applying this filter on later renders until
            // the cancel button clears it.
            request.getPortletSession().setAttribute("actionStatus", "filterTenders", PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("tenderName", request.getParameter("tenderName"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("operator1", request.getParameter("operator1"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("submitterName", request.getParameter("submitterName"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("operator2", request.getParameter("operator2"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("submitterIdNo", request.getParameter("submitterIdNo"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("operator3", request.getParameter("operator3"), PortletSession.PORTLET_SCOPE);
            // getParameterValues returns null when nothing is selected. That null is stored and
            // later passed to the tender query.
            request.getPortletSession().setAttribute("selectedStates", request.getParameterValues("selectedStates"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("operator4", request.getParameter("operator4"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("selectedRegions", request.getParameterValues("selectedRegions"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("operator5", request.getParameter("operator5"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("selectedSections", request.getParameterValues("selectedSections"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("operator6", request.getParameter("operator6"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("keyWords", request.getParameter("keyWords"), PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("operator7", request.getParameter("operator7"), PortletSession.PORTLET_SCOPE);
            // An empty or blank field leaves the bound null. Dates are read as day, month and year
            // separated by dots. Text that fails to parse is only printed via printStackTrace and
            // also leaves null, so that bound is dropped from the filter.
            String deadlineFromString = request.getParameter("deadlineFrom");
            Date deadlineFromDate = null;
            if (deadlineFromString != null && !deadlineFromString.trim().equals("")) {
                // SimpleDateFormat holds state while parsing, so a new one is created for each
                // field instead of being kept in a field of this shared instance.
                SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
                try {
                    deadlineFromDate = formatter.parse(deadlineFromString);
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Stored even when null, so clearing a bound in the form also clears the previous
            // value.
            request.getPortletSession().setAttribute("deadlineFrom", deadlineFromDate, PortletSession.PORTLET_SCOPE);
            String deadlineToString = request.getParameter("deadlineTo");
            Date deadlineToDate = null;
            if (deadlineToString != null && !deadlineToString.trim().equals("")) {
                SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
                try {
                    deadlineToDate = formatter.parse(deadlineToString);
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            request.getPortletSession().setAttribute("deadlineTo", deadlineToDate, PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("operator8", request.getParameter("operator8"), PortletSession.PORTLET_SCOPE);
            String startDateFromString = request.getParameter("startDateFrom");
            Date startDateFromDate = null;
            if (startDateFromString != null && !startDateFromString.trim().equals("")) {
                SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
                try {
                    startDateFromDate = formatter.parse(startDateFromString);
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            request.getPortletSession().setAttribute("startDateFrom", startDateFromDate, PortletSession.PORTLET_SCOPE);
            String startDateToString = request.getParameter("startDateTo");
            Date startDateToDate = null;
            if (startDateToString != null && !startDateToString.trim().equals("")) {
                SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
                try {
                    startDateToDate = formatter.parse(startDateToString);
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            request.getPortletSession().setAttribute("startDateTo", startDateToDate, PortletSession.PORTLET_SCOPE);
            request.getPortletSession().setAttribute("operator9", request.getParameter("operator9"), PortletSession.PORTLET_SCOPE);
            String estimatedValueFromStr = request.getParameter("estimatedValueFrom");
            // Only plain digit strings count here, unlike the comma/dot rule used for account
            // criteria. "1500" gives 1500.0, while "1500.5", "1 500" or an empty field gives null.
            // The parameter must be present, because matches is called on it.
            Float estimatedValueFrom = (estimatedValueFromStr.matches("\\d+") ? Float.valueOf(estimatedValueFromStr) : null);
            request.getPortletSession().setAttribute("estimatedValueFrom", estimatedValueFrom, PortletSession.PORTLET_SCOPE);
            String estimatedValueToStr = request.getParameter("estimatedValueTo");
            Float estimatedValueTo = (estimatedValueToStr.matches("\\d+") ? Float.valueOf(estimatedValueToStr) : null);
            request.getPortletSession().setAttribute("estimatedValueTo", estimatedValueTo, PortletSession.PORTLET_SCOPE);
            return;
        }
        else 
            if (request.getParameter("action").equalsIgnoreCase("ZRUŠIT FILTR")) {
                // Cancel: every filter key is overwritten with an empty string rather than
                // removed. The empty actionStatus keeps render out of the filtered branch, so
                // these strings are never cast there to String[], Date or Float. The next filter
                // submission replaces all of them with typed values.
                request.getPortletSession().setAttribute("actionStatus", "", PortletSession.PORTLET_SCOPE);
                request.getPortletSession().setAttribute("tenderName", "", PortletSession.PORTLET_SCOPE);
                request.getPortletSession().setAttribute("operator1", "", PortletSession.PORTLET_SCOPE);
                request.getPortletSession().setAttribute("submitterName", "", PortletSession.PORTLET_SCOPE);
                request.getPortletSession().setAttribute("operator2", "", PortletSession.PORTLET_SCOPE);
                request.getPortletSession().setAttribute("submitterIdNo", "", PortletSession.PORTLET_SCOPE);
                request.getPortletSession().setAttribute("operator3", "", PortletSession.PORTLET_SCOPE);
                request.getPortletSession().setAttribute("selectedStates", "", PortletSession.PORTLET_SCOPE);
                request.getPortletSession().setAttribute("operator4", "", PortletSession.PORTLET_SCOPE);
                request.getPortletSession().setAttribute("selectedRegions", "", PortletSession.PORTLET_SCOPE);
                request.getPortletSession().setAttribute("operator5", "", PortletSession.PORTLET_SCOPE);
                request.getPortletSession().setAttribute("selectedSections", "", PortletSession.PORTLET_SCOPE);
                request.getPortletSession().setAttribute("operator6", "", PortletSession.PORTLET_SCOPE);
                request.getPortletSession().setAttribute("keyWords", "", PortletSession.PORTLET_SCOPE);
                request.getPortletSession().setAttribute("operator7", "", PortletSession.PORTLET_SCOPE);
                request.getPortletSession().setAttribute("deadlineFrom", "", PortletSession.PORTLET_SCOPE);
                request.getPortletSession().setAttribute("deadlineTo", "", PortletSession.PORTLET_SCOPE);
                request.getPortletSession().setAttribute("operator8", "", PortletSession.PORTLET_SCOPE);
                request.getPortletSession().setAttribute("startDateFrom", "", PortletSession.PORTLET_SCOPE);
                request.getPortletSession().setAttribute("startDateTo", "", PortletSession.PORTLET_SCOPE);
                request.getPortletSession().setAttribute("operator9", "", PortletSession.PORTLET_SCOPE);
                request.getPortletSession().setAttribute("estimatedValueFrom", "", PortletSession.PORTLET_SCOPE);
                request.getPortletSession().setAttribute("estimatedValueTo", "", PortletSession.PORTLET_SCOPE);
            }
    }

    /**
     * The tenderId parameter must be a decimal long; a missing or non-numeric value makes
     * Long.valueOf throw NumberFormatException. The id goes into the session, where render's
     * detail branch reads it.
     */
    @ProcessAction(name = "showTenderDetails")
    public void showTenderDetailsAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {
        Long tenderId = Long.valueOf(request.getParameter("tenderId"));
        request.getPortletSession().setAttribute("tenderId", tenderId, PortletSession.PORTLET_SCOPE);
        request.setAttribute("actionStatus", "showTenderDetails");
    }

    /**
     * Applies edits from an account page to the logged-in account. The block that runs depends on
     * which name field was submitted: personFirstName for a private person, firmName for a firm.
     */
    @ProcessAction(name = "saveChangesRegisteredUserAction")
    public void saveChangesRegisteredUserAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {
        if (request.getParameter("personFirstName") != null) {
            // The id comes from the session value written at login, not from the form.
            // String.valueOf turns a missing or null id into the text "null", which Long.valueOf
            // rejects with NumberFormatException, so a login must come before this call.
            Long id = Long.valueOf(String.valueOf(request.getPortletSession().getAttribute("privatePersonId", PortletSession.PORTLET_SCOPE)));
            PrivatePerson privatePerson = privatePersonService.getPrivatePerson(id);
            // Only name, address and criteria change here; the e-mail and password stay as loaded.
            privatePerson.setFirstName(request.getParameter("personFirstName"));
            privatePerson.setSurname(request.getParameter("personSurname"));
            String postalCode = request.getParameter("personPostalCode");
            String townName = request.getParameter("personTown");
            // A new Town, Street and AddressPoint replace the loaded address instead of editing it
            // in place.
            Town town = new Town();
            town.setName(townName);
            town.setPostalCode(postalCode);
            String streetName = request.getParameter("personStreet");
            Street street = new Street();
            street.setName(streetName);
            street.setTown(town);
            String landRegistryAndHouseNo = request.getParameter("personLandRegistryAndHouseNo");
            AddressPoint addressPoint = new AddressPoint();
            addressPoint.setLandRegistryNumber(landRegistryAndHouseNo);
            addressPoint.setStreet(street);
            addressPoint.setTown(town);
            privatePerson.setAddressPoint(addressPoint);
            String[] selectedSections = request.getParameterValues("selected_sections[]");
            Set<CpvSection> selectedSectionsSet = cpvSectionService.getByNumbers(selectedSections);
            // Criteria are edited on the loaded object, so getCriteria must return non-null here,
            // as the account page also requires.
            privatePerson.getCriteria().setCpvSections(selectedSectionsSet);
            String[] selectedRegions = request.getParameterValues("selected_regions[]");
            Set<Region> selectedRegionsSet = regionService.getByNames(selectedRegions);
            privatePerson.getCriteria().setRegions(selectedRegionsSet);
            String keywords = request.getParameter("keywords");
            privatePerson.getCriteria().setKeywords(keywords);
            String[] freqNotif = request.getParameterValues("freqNotif");
            // Same rules as at registration: freqNotif needs at least one value, and valueFrom and
            // valueTo accept digits with an optional comma or dot fraction, otherwise null.
            privatePerson.getCriteria().setFreqNotif(freqNotif[0]);
            Float valueFrom = (request.getParameter("valueFrom").trim().replace(",", ".").matches("\\d+(\\.\\d+)?") ? Float.valueOf(request.getParameter("valueFrom").trim().replace(",", ".")) : null);
            privatePerson.getCriteria().setValueFrom(valueFrom);
            Float valueTo = (request.getParameter("valueTo").trim().replace(",", ".").matches("\\d+(\\.\\d+)?") ? Float.valueOf(request.getParameter("valueTo").trim().replace(",", ".")) : null);
            privatePerson.getCriteria().setValueTo(valueTo);
            String contrAuthName = request.getParameter("contrAuthName");
            privatePerson.getCriteria().setContrAuthName(contrAuthName);
            String contrAuthIdNo = request.getParameter("contrAuthIdNo");
            privatePerson.getCriteria().setContrAuthIdNo(contrAuthIdNo);
            privatePersonService.saveOrUpdatePrivatePerson(privatePerson);
        }
        // Independent of the block above. A form carrying both name fields would update both
        // accounts, and each needs its own id in the session.
        if (request.getParameter("firmName") != null) {
            Long id = Long.valueOf(String.valueOf(request.getPortletSession().getAttribute("firmOrBusinessmanId", PortletSession.PORTLET_SCOPE)));
            FirmOrBusinessman firmOrBusinessman = firmOrBusinessmanService.getFirmOrBusinessman(id);
            firmOrBusinessman.setName(request.getParameter("firmName"));
            String postalCode = request.getParameter("firmPostalCode");
            String townName = request.getParameter("firmTown");
            Town town = new Town();
            town.setName(townName);
            town.setPostalCode(postalCode);
            String streetName = request.getParameter("firmStreet");
            Street street = new Street();
            street.setName(streetName);
            street.setTown(town);
            String landRegistryAndHouseNo = request.getParameter("firmLandRegistryAndHouseNo");
            AddressPoint addressPoint = new AddressPoint();
            addressPoint.setLandRegistryNumber(landRegistryAndHouseNo);
            addressPoint.setStreet(street);
            addressPoint.setTown(town);
            firmOrBusinessman.setAddressPoint(addressPoint);
            // Unlike the private-person block, this one also takes the firm's registration and VAT
            // numbers from the form.
            firmOrBusinessman.setIdentificationNumber(request.getParameter("firmRegNumber"));
            firmOrBusinessman.setVatNumber(request.getParameter("firmVatNumber"));
            String[] selectedSections = request.getParameterValues("selected_sections[]");
            Set<CpvSection> selectedSectionsSet = cpvSectionService.getByNumbers(selectedSections);
            firmOrBusinessman.getCriteria().setCpvSections(selectedSectionsSet);
            String[] selectedRegions = request.getParameterValues("selected_regions[]");
            Set<Region> selectedRegionsSet = regionService.getByNames(selectedRegions);
            firmOrBusinessman.getCriteria().setRegions(selectedRegionsSet);
            String keywords = request.getParameter("keywords");
            firmOrBusinessman.getCriteria().setKeywords(keywords);
            String[] freqNotif = request.getParameterValues("freqNotif");
            firmOrBusinessman.getCriteria().setFreqNotif(freqNotif[0]);
            Float valueFrom = (request.getParameter("valueFrom").trim().replace(",", ".").matches("\\d+(\\.\\d+)?") ? Float.valueOf(request.getParameter("valueFrom").trim().replace(",", ".")) : null);
            firmOrBusinessman.getCriteria().setValueFrom(valueFrom);
            Float valueTo = (request.getParameter("valueTo").trim().replace(",", ".").matches("\\d+(\\.\\d+)?") ? Float.valueOf(request.getParameter("valueTo").trim().replace(",", ".")) : null);
            firmOrBusinessman.getCriteria().setValueTo(valueTo);
            String contrAuthName = request.getParameter("contrAuthName");
            firmOrBusinessman.getCriteria().setContrAuthName(contrAuthName);
            String contrAuthIdNo = request.getParameter("contrAuthIdNo");
            firmOrBusinessman.getCriteria().setContrAuthIdNo(contrAuthIdNo);
            firmOrBusinessmanService.saveOrUpdateFirmOrBusinessman(firmOrBusinessman);
        }
        // Set even when neither name field arrived and nothing was saved; render then shows the
        // save confirmation.
        request.setAttribute("actionStatus", "saveChangesRegisteredUser");
    }
}
