package common.collection;

import java.util.ArrayList;

/** The listeners of one kind that a module calls in turn, in the order they were added. */
public class ListenerSet<L> extends ArrayList<L> {
}
