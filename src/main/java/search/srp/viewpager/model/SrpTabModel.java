package search.srp.viewpager.model;

import androidx.fragment.app.Fragment;

import java.util.List;

/** Keeps the fragments a result page's tab pager has created. */
public interface SrpTabModel {

    List<Fragment> getFragments();

    void addFragment(Fragment child);

    void clearFragments();
}
