/*
 * Row model for a list that mixes templates, ratios and text, tagged by a type code. Each static
 * factory sets type and only the fields that kind uses. Every other field keeps its default, so
 * readers should branch on type before reading text, name, value, ratio or template.
 */
package app.search.model;

import com.taobao.android.searchbaseframe.nx3.bean.TemplateBean;

public class TemplateItem {
	/**
	 * Type codes stored in type: TYPE_TEXT is 4 while the others run 0 to 3, so compare against
	 * the constants rather than relying on declaration order.
	 */
	public static final int TYPE_TEXT = 4;
	public static final int TYPE_TEMPLATE = 0;
	public static final int TYPE_TEMPLATE_RATIO = 1;
	public static final int TYPE_TEMPLATE_TEXT = 2;
	public static final int TYPE_LABEL = 3;

	/**
	 * Starts true for every new item, and no factory changes it.
	 */
	public boolean visible = true;
	public double ratio;
	public TemplateBean template;
	public int type;
	public String text;
	public String name;
	public String value;

	/**
	 * The only factory that fills both name and value next to a template.
	 */
	public static TemplateItem ofTemplateText(TemplateBean template, String name, String value) {
		TemplateItem item = new TemplateItem();
		item.type = TYPE_TEMPLATE_TEXT;
		item.template = template;
		item.name = name;
		item.value = value;
		return item;
	}

	public static TemplateItem ofTemplateRatio(TemplateBean template, double ratio) {
		TemplateItem item = new TemplateItem();
		item.type = TYPE_TEMPLATE_RATIO;
		item.template = template;
		item.ratio = ratio;
		return item;
	}

	/**
	 * Sets the same fields as ofTemplateRatio; only the type code differs (TYPE_TEMPLATE, 0
	 * instead of 1).
	 */
	public static TemplateItem ofTemplate(TemplateBean template, double ratio) {
		TemplateItem item = new TemplateItem();
		item.type = TYPE_TEMPLATE;
		item.template = template;
		item.ratio = ratio;
		return item;
	}

	/**
	 * Puts the name argument into text, not into the name field, so a TYPE_TEXT item has name null
	 * and value set.
	 */
	public static TemplateItem ofText(String name, String value) {
		TemplateItem item = new TemplateItem();
		item.type = TYPE_TEXT;
		item.text = name;
		item.value = value;
		return item;
	}

	/**
	 * Only text is set; name and value stay null and template is absent.
	 */
	public static TemplateItem ofLabel(String text) {
		TemplateItem item = new TemplateItem();
		item.type = TYPE_LABEL;
		item.text = text;
		return item;
	}
}
