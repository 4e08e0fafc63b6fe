/*
 * Lets a bound client request service exit or reach its handler.
 */
package com.dorvazo.kinside.service;

import android.os.Handler;

/** 
 * @Description:允许绑定方和Service进行交互
 */
public interface BindServiceInterface {

    void setShouldServiceExit();
    Handler getServiceHandler();
}
