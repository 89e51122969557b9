package app.rununit;

/**
 * What a run unit is made from: the name callers run it by, its type and the path of its model
 * parameters. Subclasses mark which factory builds the unit.
 */
public class Unit {
    public String name;
    public String type;
    public String paramPath;
}
