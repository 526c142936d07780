package android.support.shadow.bean;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.util.List;

/**
 * Body of an ad list answer: the ads and the callback params echoed with the next request.
 */
public class InformationEntity {
    private List<NewsEntity> data;
    private String callback_params;

    public List<NewsEntity> getData() {
        return data;
    }

    public String getCallback_params() {
        return callback_params;
    }
}
