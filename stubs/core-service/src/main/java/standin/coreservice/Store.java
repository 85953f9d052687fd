// Part of the core service stand-in (not the real service): everything it holds, in memory.
package standin.coreservice;

/**
 * What the service holds, shared by every area, one part per area. A new area adds its part as a
 * class of its own and one field here. Each part guards its own data (synchronized methods or
 * concurrent maps). Nothing is kept when the service stops.
 */
public final class Store {

    /** Users, sign-in sessions and user preferences. */
    public final Accounts accounts;

    /**
     * The monitored inventory, each record a JSON object in the shape the console's domain class
     * reads (Instance, Job, WindowsTask, JobChain, AlertRule), as the area that fills the table
     * writes it. Empty at start; the summaries and the licence count what is here.
     */
    public final Table instances = new Table();
    public final Table jobs = new Table();
    public final Table tasks = new Table();
    public final Table jobChains = new Table();
    public final Table rules = new Table();

    public Store(String adminName, String adminPassword) {
        this.accounts = new Accounts(adminName, adminPassword);
    }
}
