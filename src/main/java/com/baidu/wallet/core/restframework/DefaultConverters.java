/*
 * Static helper that appends the string, JSON and byte-array converters, in that order, to a
 * converter list; RestTemplate calls it when default converters are requested.
 */
package com.baidu.wallet.core.restframework;

import com.baidu.wallet.core.restframework.converter.ByteArrayMessageConverter;
import com.baidu.wallet.core.restframework.converter.JsonMessageConverter;
import com.baidu.wallet.core.restframework.converter.StringMessageConverter;

import java.util.List;

class DefaultConverters {

  private DefaultConverters() {
  }

  public static void addDefaultConverters(List messageConverters) {
    messageConverters.add(new StringMessageConverter());
    messageConverters.add(new JsonMessageConverter());
    messageConverters.add(new ByteArrayMessageConverter());
  }
}
