/*
 * Looks up an experiment bucket by activating the component and module through UTABTest and
 * reading the "bucket" string from the "bucket" variation. A null or empty set, a missing
 * variation or any thrown error gives an empty string.
 */
package video.controller;

import com.alibaba.ut.abtest.UTABTest;
import com.alibaba.ut.abtest.Variation;
import com.alibaba.ut.abtest.VariationSet;
import com.taobao.adapter.ABTestAdapter;

public class AbTestBucketProvider implements ABTestAdapter {
	@Override
	public String getBucket(String component, String module)
	{
		try
		{
			VariationSet variationSet = UTABTest.activate(component, module);
			if ((variationSet != null) && (variationSet.size() > 0))
			{
				Variation variation = variationSet.getVariation("bucket");
				if (variation != null)
				{
					return variation.getValueAsString("bucket");
				}
			}
		}
		catch (Throwable ignored)
		{
			// fall back to the empty bucket
		}
		return "";
	}
}
