/*
 * Holds application-wide constants as public static fields on a class with no methods, so there is
 * no instance state and no required call order. The strings fall into a few kinds: a base server
 * address and two media hosts, an email-validation regular expression, many key names, and
 * slash-separated relative paths shaped like endpoint segments under the base address, which ends
 * in /api/. The integer constants give request codes, media kinds and numbered result-list kinds.
 * Most string fields are not final, so any code may reassign them and every later reader in the
 * process sees the new value; only the fields marked final are fixed. The single boolean at the
 * end is shared mutable state that starts false.
 */
package pellavan.in.paladiyadiam.util;

/**
 * This class is used to just publish those static information which requires in entire application.
 */

public class StaticDataUtility {

    /**
     * SUCCESS and RESULT hold lower-case values, unlike most keys below, so a case-sensitive
     * comparison against an upper-case form such as RESULT's own name would not match.
     */
    public static String SUCCESS = "success";
    public static String RESULT = "result";

    // Server Links
    public static String URL = "https://server.example:9801/api/";
    // Media hosts: the detail screen's movie download and the most-viewed cards' images
    public static String MOVIE_URL = "https://media.example/dim/hd/imaged/";
    /**
     * Like URL and MOVIE_URL it ends with a slash, so a file name joined by plain concatenation
     * lands directly under that directory. It shares MOVIE_URL's path but names a different host,
     * so changing one host leaves the other unchanged.
     */
    public static String MOSTVIEW_IMAGE_URL = "https://diamond-media.example/dim/hd/imaged/";

    public static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
            + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";




    // ---------------------------- M A S T E R S -------------------------------------------------
    public static String STRLN = "STRLN";
    /**
     * Master constants mostly come in groups: a table-style name followed by its code and name
     * keys, such as HAMAST with HA_CODE and HA_NAME. Except where noted on a field, each value
     * equals its field name.
     */
    public static String HAMAST = "HAMAST";
    public static String HA_CODE = "HA_CODE";
    public static String HA_NAME = "HA_NAME";
    public static String COUNTRY = "COUNTRY";
    public static String C_CODE = "C_CODE";
    public static String C_NAME = "C_NAME";
    /**
     * The field name and the value are spelled differently, so anything matching by value must use
     * BUSINESS_TYPE_MAST, not the field's spelling.
     */
    public static String BUSSINESSTYPE_MAST = "BUSINESS_TYPE_MAST";
    public static String BRN_NAME = "BRN_NAME";
    public static String BRN_Code = "BRN_Code";
    public static String CINC_NAME = "CINC_NAME";
    public static String RINC_NAME = "RINC_NAME";
    public static String TINC_NAME = "TINC_NAME";
    public static String SINC_NAME = "SINC_NAME";
    public static String BSHDMAST = "BSHDMAST";
    public static String BSHD_CODE = "BSHD_CODE";
    public static String BSHD_NAME = "BSHD_NAME";
    public static String CERTMAST = "CERTMAST";
    public static String CERTNO = "CERTNO";
    public static String CERTPATH = "CERTPATH";
    public static String COLMAST = "COLMAST";
    public static String CODE = "CODE";
    public static String NAME = "NAME";
    public static String CUTMAST = "CUTMAST";
    public static String EF_NAME = "EF_NAME";
    public static String EYECLEAN = "EYECLEAN";
    public static String FLOMAST = "FLOMAST";
    public static String FL_CODE = "FL_CODE";
    public static String FL_NAME = "FL_NAME";
    public static String FANCYCOLCOLOR = "FANCYCOLCOLOR";
    public static String FANCYCOLINTENSITY = "FANCYCOLINTENSITY";
    public static String FANCYCOLOVERTONE = "FANCYCOLOVERTONE";
    public static String FCOLOR = "FCOLOR";
    public static String FINTENSITY = "FINTENSITY";
    public static String FOVERTONE = "FOVERTONE";
    public static String FS_NAME = "FS_NAME";
    public static String GIRDLEDESC = "GIRDLEDESC";
    public static String GIRDLE = "GIRDLE";
    public static String GIRDLECON = "GIRDLECON";
    public static String INSCRIPTION = "INSCRIPTION";
    public static String IS3EXACTIVE = "IS3EXACTIVE";
    public static String KEYTOSYMBOL = "KEYTOSYMBOL";
    /**
     * KEYTOSYMBOL and KeyToSymbol differ only in case, so they are two distinct strings under
     * String.equals and cannot stand in for each other.
     */
    public static String KeyToSymbol = "KeyToSymbol";
    /**
     * The value is LOCATION, without the MAST suffix that the field name carries.
     */
    public static String LOCATIONMAST = "LOCATION";
    public static String LRHALF = "LRHALF";
    public static String LUSTMAST = "LUSTMAST";
    public static String LU_CODE = "LU_CODE";
    public static String LU_NAME = "LU_NAME";
    public static String MILKY = "MILKY";
    public static String OPERATIONTAG = "OPERATIONTAG";
    public static String PAINTING = "PAINTING";
    public static String POLMAST = "POLMAST";
    public static String PL_CODE = "PL_CODE";
    public static String PL_NAME = "PL_NAME";
    public static String SAL = "SAL";
    public static String SBINCMAST = "SBINCMAST";
    public static String SBINC_NAME = "SBINC_NAME";
    public static String SOINC_NAME = "SOINC_NAME";
    public static String SWINCMAST = "SWINCMAST";
    public static String SY_CODE = "SY_CODE";
    public static String SY_NAME = "SY_NAME";
    public static String SYMMMAST = "SYMMMAST";
    public static String S_CODE = "S_CODE";
    public static String S_FULLNAME = "S_FULLNAME";
    public static String S_Remark = "S_Remark";
    public static String SHPMAST = "SHPMAST";
    public static String SZ_CODE = "SZ_CODE";
    public static String SIZEMAST = "SIZEMAST";
    public static String NOBGM = "NOBGM";
    public static String TBINCMAST = "TBINCMAST";
    public static String TBINC_NAME = "TBINC_NAME";
    public static String TOINC_NAME = "TOINC_NAME";
    public static String TWINCMAST = "TWINCMAST";
    public static String Q_CODE = "Q_CODE";
    public static String Q_NAME = "Q_NAME";
    public static String WAPP = "WAPP";
    public static String QUAMAST = "QUAMAST";
    /**
     * Camel-case field, upper-case value. The value, USERTYPE, is what gets compared, not the
     * field name.
     */
    public static String UserType = "USERTYPE";
    public static String COUNTRY_MAST = "COUNTRY_MAST";
    public static String Country_Name = "COUNTRY_NAME";
    public static String CU_NAME = "CU_NAME";
    public static String CR_CODE = "CR_CODE";
    public static String CR_NAME = "CR_NAME";
    public static String CT_CODE = "CT_CODE";
    public static String CT_NAME = "CT_NAME";
    public static String CityName = "CITY";
    public static String COLORLIST = "COLORLIST";
    public static String MOVIEPATH = "MOVIEPATH";
    public static String IMAGEPATH = "IMAGEPATH";
    /**
     * IMAGEPATH and ImagePath differ only in case, and ImagePath_iphone is a third separate key,
     * so each must be used exactly where its spelling is expected.
     */
    public static String ImagePath = "ImagePath";
    public static String ImagePath_iphone = "ImagePath_iphone";
    public static String AMOUNT = "AMOUNT";
    public static String CANGLE = "CANGLE";
    public static String CARAT = "CARAT";
    public static String CHEIGHT = "CHEIGHT";
    public static String COMMENT = "COMMENT";
    public static String DEPTH = "DEPTH";
    public static String DIAMETER = "DIAMETER";
    public static String DISC = "DISC";
    public static String FGirdle = "FGirdle";
    public static String FPAngle = "FPAngle";
    public static String FRatio = "FRatio";
    public static String FTDepth = "FTDepth";
    public static String FTable = "FTable";
    public static String FCAngle = "FCAngle";
    public static String FRapdiscount = "FRapdiscount";
    public static String HEIGHT = "HEIGHT";
    public static String ISCERTI = "ISCERTI";
    public static String ISCONFIRM = "ISCONFIRM";
    public static String ISFancy = "ISFancy";
    public static String ISMOVIE = "ISMOVIE";
    public static String ISPHOTO = "ISPHOTO";
    public static String LENGTH = "LENGTH";
    public static String MEAS1 = "MEAS1";
    public static String MEAS2 = "MEAS2";
    public static String MEAS3 = "MEAS3";
    public static String MEASUREMENT = "MEASUREMENT";
    public static String PANGLE = "PANGLE";
    public static String PHEIGHT = "PHEIGHT";
    public static String PERCARATRATE = "PERCARATRATE";
    public static String PROPORTION = "PROPORTION";
    /**
     * The value is NOOFDAYS, longer than the field name NODAYS.
     */
    public static String NODAYS = "NOOFDAYS";
    public static String RAP = "RAP";
    public static String J_DATE = "J_DATE";
    public static String RATIO = "RATIO";
    public static String SOLD = "SOLD";
    public static String STORAGE = "STORAGE";
    public static String TABLEPER = "TABLEPER";
    public static String TGirdle = "TGirdle";
    public static String TPAngle = "TPAngle";
    public static String TRapdiscount = "TRapdiscount";
    public static String TRatio = "TRatio";
    public static String TTDepth = "TTDepth";
    public static String TTable = "TTable";
    public static String TCAngle = "TCAngle";
    public static String WIDTH = "WIDTH";
    public static String IPADDRESS = "IPADDRESS";
    public static String UID = "UID";
    public static String SearchDiamond = "SearchDiamond";
    /**
     * SearchDiamond is a bare word, while SearchDiamond_New is a two-segment path. The values are
     * unrelated strings even though the names pair up.
     */
    public static String SearchDiamond_New = "DiamondSearch/GetDiamondResults";
    public static String DiamondDetail = "StoneDetail/GetStoneDetail";
    public static String AddToCart = "Basket/AddBasket";
    public static String AddWhishlist = "Whishlist/AddWhishlist";
    /**
     * The three dashboard fields map to the positional keys count1, count2 and count3. Renaming a
     * field leaves its key unchanged, while editing a value changes which entry it names.
     */
    public static String DashboardLiveStk = "count1";
    public static String DashboardNewAriival = "count2";
    public static String DashboardFancyColor = "count3";
    /**
     * The value is UserId, the same as the UserId field further down, so the two fields are
     * interchangeable strings.
     */
    public static String LoginName = "UserId";
    public static String Password = "PASSWORD";
    public static String ResultArrayList = "result_array_list";
    public static String FillAllMaster = "FillMasters/FillAllMaster";
    public static String CheckLoginInfo = "Login/LoginApp";
    public static String LoginID = "LoginID";
    public static String PinCode = "PINCODE";
    /**
     * Country holds the same value as COUNTRY in the masters block. Reassigning one at run time
     * does not change the other.
     */
    public static String Country = "COUNTRY";
    public static String MobileNo = "MOBILENO";
    public static String IdentityProf = "IDENTITY_PROOF";
    public static String IdentityProofExt = "IDENTITY_PROOF_EXT";
    public static String FirstName = "FIRSTNAME";
    public static String FName = "FName";
    public static String LastName = "LASTNAME";
    public static String MiddleName = "MIDDLENAME";
    public static String EmailID = "EmailID";
    public static String DoB = "DOB";
    public static String CompanyName = "COMPANY_NAME";
    public static String CompanyAdrress = "COMPANY_ADDR";
    public static String Comp_Contact = "COMP_CONTACT";
    public static String Comp_Mobile = "COMP_MOBILE";
    public static String NewPassword = "NEWPASSWORD";
    public static String OldPassword = "OLDPASSWORD";
    public static String TYPE = "TYPE";
    /**
     * ID here and Id further down hold the same value, ID.
     */
    public static String ID = "ID";
    public static String TAG = "tag";

    public static String GetFeaturedStone = "GetFeaturedStone";
    public static String DiamondSearchBySaveSearch = "DiamondSearchBySaveSearch";
    public static String VideoRef_No = "VideoRef_No";
    /**
     * The value is CACHEDISC, which is not derived from the field name. Code comparing values must
     * use the stored string.
     */
    public static String CashDiscount = "CACHEDISC";
    public static String OnlineDiscount = "ONLINEDISC";
    public static String SpecialDis = "SPECIALDISC";
    public static String ExtraDisc = "EXTRADISC";
    public static String ComapnyContact = "COMPANY_CONTACT";
    public static String Website = "WebSite";
    public static String News_Title = "News_Title";
    public static String News_Desc = "News_Desc";
    public static String News_Image = "IMGPATH";
    public static String NewsDescription = "NewsDescription";
    public static String Segoma_Movie = "Segoma_Movie";
    public static String StoneId = "StoneId";
    public static String STONEIDLIST = "STONEIDLIST";
    /**
     * Pid and PId hold values that differ only in the case of the final letter, PID versus PId.
     */
    public static String Pid = "PID";
    public static String PId = "PId";
    public static String Rapnetid = "RapnetId";
    /**
     * This field's value is IsActive, while the field named IsActive holds ISACTIVE. The field
     * name does not tell you its value.
     */
    public static String IsActives = "IsActive";
    public static String GetDiamondCount = "GetDiamondCount";

    public static String DeviceToken = "DeviceToken";
    /**
     * The value is lower-case with an underscore, unlike the neighbouring keys, so it must be
     * matched exactly as written.
     */
    public static String PREF_FCM_ID = "fcm_id";
    public static String Skype = "Skype";
    public static String WeChat = "Wechat";
    public static String WhatsApp = "Whatsapp";
    public static String Linkedin = "LinkedIn";
    public static String Facebook = "Facebook";
    public static String Intagram = "Instagram";
    public static String GetUserPanelCount = "GetUserPanelCount";
    public static String DeviceType = "DeviceType";
    public static String ProfileName = "ProfileName";
    public static String IsReadNotification = "NotificationMaster/NotificationMastReadStatusUpdate";
    public static String NotificationDetail = "NotificationMaster/NotificationMastDisplay";


    /**
     * These three media kinds are final int constants, so the compiler inlines them and they can
     * be used as switch case labels. Changing one requires recompiling every class that uses it.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    public static final int MEDIA_TYPE_CERTIFICATE = 3;
    /**
     * GALLERY_IMAGE has the same value, 1, as MEDIA_TYPE_IMAGE and REQUEST_CODE, so an int
     * comparison cannot tell these three apart.
     */
    public static final int GALLERY_IMAGE = 1;

    /**
     * The numeric suffixes do not follow the values: REQUEST_CODE is 1, REQUEST_CODE1 is 2 and
     * REQUEST_CODE3 is 3. A sender and a receiver must compare against the same constant.
     */
    public static final int REQUEST_CODE = 1;
    public static final int REQUEST_CODE1 = 2;
    public static final int REQUEST_CODE3 = 3;
    /**
     * These final keys are compile-time constants. Whatever stores a value under one of them must
     * read it back with the same constant for the lookup to match.
     */
    public static final String INTENT_EXTRA_STONE_ID = "stone_id";
    public static final String INTENT_EXTRA_PAIR_NO = "pair_no";
    public static final String INTENT_EXTRA_SEARCH_DIAMOND = "diamond_search";
    public static final String INTENT_EXTRA_SEARCH_RESULT = "search_result";
    public static final String INTENT_EXTRA_SCREEN_TYPE = "screen_type";

    /**
     * Twelve distinct consecutive values, 1 through 12. Being final, they can serve as switch case
     * labels, which the non-final String fields in this class cannot. Adding a kind needs a new
     * unused number, such as 13.
     */
    public static final int RESULT_TYPE_SEARCH = 1;
    public static final int RESULT_TYPE_MYCART = 2;
    public static final int RESULT_TYPE_MYCONFIRM = 3;
    public static final int RESULT_TYPE_RECOMANDED = 4;
    public static final int RESULT_TYPE_WISHLIST = 5;
    public static final int RESULT_TYPE_RESULT = 6;
    public static final int RESULT_TYPE_PRICE_REVISED = 7;
    public static final int RESULT_TYPE_FRESH_STOCK = 8;
    public static final int RESULT_TYPE_LIVE_STOCK = 9;
    public static final int RESULT_TYPE_NEW_ARRIVAL = 10;
    public static final int RESULT_TYPE_FEATURE_STONE = 11;
    public static final int RESULT_TYPE_FANCY_SHAPE = 12;
    /**
     * The registration paths share the Registration/ prefix, so moving that group on the server
     * means editing each value. No shared prefix constant exists here.
     */
    public static String Registration = "Registration/UserRegistration";
    public static String ChangeProfile = "Registration/ProfileUpdate";
    public static String businessFill = "Registration/BusinessTypeFill";
    public static String salesPrFill = "Registration/SalesPersonFill";
    public static String FillIntermediate = "FillIntermediate";
    public static String stateFill = "Registration/RegionFill";
    public static String cityFill = "Registration/CityFill";
    public static String countryFill = "Registration/CountryFill";
    public static String Language = "Language";
    public static String SEARCH_ID = "SEARCH_ID";
    public static String SEARCH_ID_LIST = "SEARCH_ID_LIST";
    public static String CompareStone = "CompareStone";
    public static String CheckLiveStock = "CheckLiveStock";
    public static String DeleteSaveSearch = "DeleteSaveSearch";
    public static String FillSavedSearch = "FillSavedSearch";
    public static String FillRegistrationMaster = "FillRegistrationMaster";
    public static String FillDailyStockExcel = "FillDailyStockExcel";
    public static String FillStoneDetail = "FillStoneDetail";
    public static String FillRecommanded = "DiamondSearch/GetRecommendedStones";
    public static String version = "VersionMaster/AppVersionData";
    public static String FillMyCart = "Basket/GetBasketDetail";
    public static String FillMyConfirm = "ConfirmStone/ConfirmOrderDisplay";
    public static String ConfirmStone = "ConfirmStone/ConfirmStone";
    public static String GuestLogIn = "GuestLogIn/WRegistrationSaveG";
    public static String ChangeIsActive = "Activation/AddActivation";
    public static String FillInActiveUser = "Activation/GetActivation";
    public static String FillClientInfo = "Registration/GetAllRegisterUserFill";
    public static String SaveSalesComment = "SaveSalesComment";
    public static String EmailIdList = "EmailIdList";
    public static String EmailSend = "EMAIL_SEND";
    public static String Id = "ID";
    public static String LandlineNo = "LANDLINENO";
    public static String FaxNo = "FAXNO";
    /**
     * EmailId and Emailid both hold EMAILID, while EmailID earlier holds the mixed-case EmailID, a
     * different string.
     */
    public static String EmailId = "EMAILID";
    public static String Emailid = "EMAILID";
    public static String State = "STATE";
    public static String CompanyNameGuest = "COMPANYNAME";
    public static String ContactNoGuest = "CONTACTNO";
    public static String BusinessType = "BUSINESS_TYPE";
    public static String Qq = "QQ";
    public static String ChangePassword = "Forgotpass/ChnagePass";
    public static String SaveGuest = "SaveGuest";
    public static String companyList = "ConfirmStone/GetCompanyList";
    public static String AddUpdateDeviceToken = "NotificationMaster/WBDeviceTokenMastSave";

    public static String BusinessProof = "BUSINESS_PROOF";
    public static String BusinessProofExt = "BUSINESS_PROOF_EXT";
    public static String RegistrationDate = "REG_DATE";
    public static String ActiveDate = "ACTIVE_DATE";
    public static String IsActive = "ISACTIVE";
    public static String Designation = "DESIGNATION";
    public static String READSTATE = "READSTATE";
    /**
     * The value is URL, a plain key. It is unrelated to the field URL, which holds the server base
     * address.
     */
    public static String MEDIAURL = "URL";
    public static String BrokerEmailId = "BrokerEmailId";

    public static String WebTracking = "WebTracking";

    public static String DeleteFeaturedStone = "DeleteFeaturedStone";
    public static String SaveFeaturedStone = "SaveFeaturedStone";
    public static String GetSalesComment = "GetSalesComment";
    public static String UserId = "UserId";
    public static String MaterDataResponse = "MaterDataResponse";
    public static String MasterRem = "MasterRem";
    public static String GetBannerDetailFill = "BannerMaster/GetBannerDetail";
    public static String GetBannerDetailSlider = "BannerMaster/GetBannerDetailSlider";
    public static String GetDiamondCount_New = "DiamondSearch/GetDiamondResultsCount";
    public static String FromPricePerCarat = "FromPricePerCarat";
    /**
     * The value is MAXPCSDISPLAY, which includes an S that the field name lacks.
     */
    public static String Maxpcdisplay = "MAXPCSDISPLAY";
    public static String ToPricePerCarat = "ToPricePerCarat";
    public static String GetSliderStoneList = "Dashboard/GetSliderStoneList";
    public static String GetRevisedStonesData = "Dashboard/GetRevisedStones";
    public static String SideBlackList = "SideBlackList";
    public static String TableBlackList = "TableBlackList";
    public static String SideWhiteList = "SideWhiteList";
    public static String TableWhiteList = "TableWhiteList";
    public static String FillNewArrival = "Dashboard/GetNewArrival";
    public static String EyeCleanList = "EyeCleanList";
    public static String MilkyList = "MilkyList";
    public static String HeartList = "HeartList";
    public static String FancyShape = "FancyShape";
    public static String FillWhishlist = "Whishlist/GetWhishlist";
    /**
     * Shares the Basket/ prefix with AddToCart, and RemoveFromWishlist shares Whishlist/ with
     * AddWhishlist. The value spellings, including Whishlist, must stay as they are to match.
     */
    public static String RemoveFromCart = "Basket/BasketItemDelete";
    public static String RemoveFromWishlist = "Whishlist/WhishlistItemDelete";
    public static String SendFreshStockinEMail = "SendFreshStockinEMail";
    public static String MemoSave = "MemoEntry/MemoEntSave";
    public static String ForgotPassword = "Forgotpass/UseremailCheck";
    /**
     * Like the other path values it has no leading slash. Concatenating it after URL, which ends
     * in /api/, gives a single separator: .../api/DiscountEntry/GetDiscountEntryDetail.
     */
    public static String GetDiscountEntrytData = "DiscountEntry/GetDiscountEntryDetail";

    // Set when a result list has been reloaded and screens showing it should refresh
    public static boolean isListRefreshed;
}
