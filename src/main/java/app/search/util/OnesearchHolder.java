/*
 * Carries one parsed SFOnesearchBean in a public, mutable result field.
 */
package app.search.util;

import com.zalnotra.android.search.srp.datasource.SFOnesearchBean;

public class OnesearchHolder {
    public SFOnesearchBean result;
}
