package app.devicelevel;

/**
 * Settings of the APM start, set by the startup task sets and applied by ApmInitializer.
 */
public class ApmParams {

    public boolean configA;

    public boolean configB;

    public boolean configC;

    public boolean configD;

    public boolean configE;

    public boolean configF;

    public boolean configG;

    /**
     * While false, a fragment is measured only when its activity is one of activityClassNames.
     */
    public boolean configH;

    public String process;

    /**
     * Class names left out of the measuring; removeFilters are taken out again after them.
     */
    public String[] addFilters;

    public String[] removeFilters;

    /**
     * Full class names of the activities whose fragments are measured.
     */
    public String[] activityClassNames;
}
