package gd.com.client.broadway;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "gd.com.client.broadway";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 129;
  public static final String VERSION_NAME = "2.50";
  public static final String API_NAME = "";
  public static final String BANNER_AD_SID = "YOUR_BANNER_AD_SID";
  public static final String BASE_URL = "https://api.example";
  public static final String BASE_URL_MEMBERSHIP = "https://members.example";
  public static final String BC_REG_PLAN_CODE = "BCBASREG";
  public static final Integer BC_REG_PLAN_ID = 1;
  public static final String CRAZY_AD_SID = "YOUR_CRAZY_AD_SID";
  public static final String CRM_IMAGES = "crmimages/";
  public static final String KEY_AES = "YOUR_AES_KEY";
  public static final String MM_REG_PLAN_CODE = "MMREGULAR";
  public static final Integer MM_REG_PLAN_ID = 15;
  public static final String SHARE_URL = "https://share.example";
  public static final String SHARE_URL_FOR_AMC = "https://203.0.113.10";
  public static final Boolean isEncryptCardDataEnabled = true;
}
