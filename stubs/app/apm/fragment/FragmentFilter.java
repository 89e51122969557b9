// Stand-in for the APM SDK's fragment filter (renamed package app.apm.fragment): which fragments it measures.
package app.apm.fragment;

import androidx.fragment.app.Fragment;

public interface FragmentFilter {
    boolean accept(Fragment fragment);
}
