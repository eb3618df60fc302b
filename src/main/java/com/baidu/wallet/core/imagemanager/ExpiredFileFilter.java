/*
 * The strategy DiskCache calls with its directory to get the files it may delete to free space.
 */
package com.baidu.wallet.core.imagemanager;

import java.io.File;
import java.util.List;

interface ExpiredFileFilter {
    List findExpiredFiles(File file);
}
