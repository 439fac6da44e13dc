package resources;

/**
 * Styleable ids of the UUID view.
 */
public final class UuidStyleables {

    public static int[] UuidView = R.styleable.UuidView;

    public static int UuidView_uuid = R.styleable.UuidView_uuid;

}
