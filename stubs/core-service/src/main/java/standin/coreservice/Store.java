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

    /** The accounts area's alert subscriptions (Subscription: id, userId, alertRuleId or severity). */
    public final Table subscriptions = new Table();

    /** The filter panel's named filters, per user and page. */
    public final SavedFilters savedFilters = new SavedFilters();

    /** The instances area's names of discovered, not monitored instances. */
    public final InstanceRegistry instanceRegistry = new InstanceRegistry();

    /**
     * The jobs area's runs of jobs, one record per run (see JobRuns: a JobHistoryRecord whose
     * "jobId" is the run's id and "job_Id" the job's, with "instanceId", "end" and its "steps" as
     * JobStepRecords); call JobRuns.settle(store) before reading, so finished runs show their end.
     */
    public final Table runs = new Table();

    /** The jobs area's SQL Agent operators (RemoteJobOperator) and job schedules (RemoteJobSchedule), each with its "instanceId". */
    public final Table operators = new Table();
    public final Table schedules = new Table();

    /** The schedule area's runs moved to another time (see ScheduleArea.move): jobId, scheduleId, from and to in milliseconds. */
    public final Table scheduleMoves = new Table();

    /** The job chains area's runs of chains (see ChainRuns). */
    public final Table chainRuns = new Table();

    /** The tasks area's runs of Windows scheduled tasks and their events (see TaskRuns). */
    public final TaskRuns taskRuns = new TaskRuns();

    /** The alerts area's alerts raised under the rules and its mail settings (see Alerts). */
    public final Alerts alerts = new Alerts();

    /** The audit log of the changes made through the service (see Audit; the Router hands it every call). */
    public final Audit audit = new Audit(this);

    public Store(String adminName, String adminPassword) {
        this.accounts = new Accounts(adminName, adminPassword);
    }
}
