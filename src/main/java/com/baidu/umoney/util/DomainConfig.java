/*
 * Holds one app-wide account domain setting, which starts at the online domain.
 */
package com.baidu.umoney.util;

import com.baidu.sapi2.utils.enums.Domain;

public final class DomainConfig {
	public static Domain domain = Domain.DOMAIN_ONLINE;
}
