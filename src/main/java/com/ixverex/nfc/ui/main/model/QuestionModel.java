/*
 * Gives the question screen one Observable-producing call whose chain attaches
 * Api.getCacheControl() and the caller's map to the endpoint call and ends with
 * RxSchedulers.io_main().
 */
package com.ixverex.nfc.ui.main.model;

import com.jaydenxiao.common.baserx.RxSchedulers;
import com.ixverex.nfc.api.Api;
import com.ixverex.nfc.api.HostType;
import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.ui.main.contract.QuestionContract;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Single-call model. getQuestionAnswer builds the request through Api.getDefault(HostType.NETEASE_NEWS_VIDEO) and passes
 * each BaseDataArrayBean through unchanged. It returns null if building the chain throws.
 */
public class QuestionModel implements QuestionContract.Model {
    @Override
    public Observable<BaseDataArrayBean> getQuestionAnswer(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getQuestionAnswer(Api.getCacheControl(), map)
                    .map(new Func1<BaseDataArrayBean, BaseDataArrayBean>() {
                        @Override
                        public BaseDataArrayBean call(BaseDataArrayBean baseDataArrayBean) {
                            return baseDataArrayBean;
                        }
                    })
                    .compose(RxSchedulers.<BaseDataArrayBean>io_main());
        } catch (Exception e) {
            // This is reached only if assembling the chain throws, so the caller must null-check
            // the result before subscribing. Errors during the request itself arrive at the
            // subscriber instead, because nothing is subscribed here.
            return null;
        }
    }


}
