// Part of the core service stand-in (not the real service): one area of endpoints.
package standin.coreservice;

/** A group of endpoints, such as the accounts or the licence, registered at start. */
public interface Area {

    /** Adds this area's routes; the service gives the store and the settings. */
    void register(Router router, CoreService service);
}
