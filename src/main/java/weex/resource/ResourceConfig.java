package weex.resource;

import java.util.List;

/**
 *  资源配置类
 */
 public class ResourceConfig {
      public List<String> urls;

     /**
      *
      * @param urls 资源地址
      * @param javaVersion 未使用
      */
      public ResourceConfig(List<String> urls, String javaVersion) {
        this.urls = urls;
     }


 }
