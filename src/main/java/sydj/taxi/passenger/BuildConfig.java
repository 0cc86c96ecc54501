package sydj.taxi.passenger;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "sydj.taxi.passenger";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final String HOST = "www.taxi-service.example/taxi";
  public static final String DEBUG_HOST = "www.taxi-service.example/taxi";
  public static final String BUGLY_APPID = "YOUR_BUGLY_APPID";
  public static final String CONTACT_US_PHONE = "000-00000000";
  public static final String WX_APPID = "YOUR_WX_APPID";
  public static final String IFLYTEK_APPID = "YOUR_IFLYTEK_APPID";
  public static final boolean LOG_ENABLED = false;
  public static final int VERSION_CODE = 30112;
  public static final String VERSION_NAME = "v3.0.112";
}
