// Stand-in for Baidu Frontia's FrontiaApplication, written for this project: a plain Application,
// no network.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
