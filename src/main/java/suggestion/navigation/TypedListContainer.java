/*
 * Declares a constructor that takes a type name and a list of TypedBean items. The class has no
 * fields or other members.
 */
package suggestion.navigation;

import com.taobao.android.searchbaseframe.parse.TypedBean;

import java.util.List;

public class TypedListContainer {

	public TypedListContainer(String type, List<TypedBean> dataSource){

	}
}
