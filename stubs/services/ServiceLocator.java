// Stand-in for the Mobile Ads SDK's service locator: its provider gives nothing.
package services;

import java.util.function.Supplier;

public class ServiceLocator {
    public static final ServiceLocator instance = new ServiceLocator();

    public final Supplier<Object> provider = () -> null;
}
