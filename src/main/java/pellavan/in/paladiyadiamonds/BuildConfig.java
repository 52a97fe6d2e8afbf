package pellavan.in.paladiyadiamonds;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "pellavan.in.paladiyadiamonds";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "4.0";
  public static final boolean ENABLE_DEBUG = false;
}
