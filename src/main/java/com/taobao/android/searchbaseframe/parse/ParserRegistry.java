package com.taobao.android.searchbaseframe.parse;

import java.util.HashMap;
import java.util.Map;

/**
 * The parsers of whole result responses. A response names its parser in "parser"; one without a
 * known name goes to the default.
 */
public class ParserRegistry {

    private final Map<String, BaseResultConverter> parsers = new HashMap<>();
    private BaseResultConverter defaultParser;

    public void setDefault(BaseResultConverter parser) {
        defaultParser = parser;
    }

    public void register(String name, BaseResultConverter parser) {
        parsers.put(name, parser);
    }

    public BaseResultConverter get(String name) {
        BaseResultConverter parser = name == null ? null : parsers.get(name);
        return parser != null ? parser : defaultParser;
    }
}
