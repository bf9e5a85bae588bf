// Stand-in for ElasticViews (com.skydoves:elasticviews), not served by any registry: only the members this project calls.
package com.skydoves.elasticviews;

public interface ElasticFinishListener {
    void onFinished();
}
