// Stand-in for fastjson's ParserConfig (com.alibaba.fastjson.parser.ParserConfig): the global binding settings.
package com.alibaba.fastjson.parser;

public class ParserConfig {

    private static final ParserConfig GLOBAL = new ParserConfig();

    public static ParserConfig getGlobalInstance() {
        return GLOBAL;
    }
}
