package app.res;

/**
 * The ids and layouts of the editor panels under a second package name; the values are those of
 * app.res.dimen.
 */
public final class AppResources {

    public static class IdResources extends app.res.dimen.IdResources {
    }

    public static class LayoutResources extends app.res.dimen.LayoutResources {
    }
}
