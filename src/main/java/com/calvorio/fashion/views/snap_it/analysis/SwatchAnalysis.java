/*
 * Runs swatch analysis on a background thread and delivers the result on the main thread. On
 * subscription, startAnalysis calls analyze, which scales the swatch bitmap from the model and
 * saves it through the saver. The saved file's uri goes to the analyzer, and the first analyzer
 * result is paired with the original model.
 */
package com.calvorio.fashion.views.snap_it.analysis;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.calvorio.fashion.utils.image.BitmapDecodeException;
import com.calvorio.fashion.views.snap_it.SwatchModel;

import java.io.IOException;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.SwatchAnalyzer;

public class SwatchAnalysis {

    private final Context context;
    private final SwatchAnalyzer analyzer;
    private final SwatchSaver saver;

    public SwatchAnalysis(Context context) {
        this.context = context;
        this.analyzer = new SwatchAnalyzer(context.getExternalFilesDir(null));
        this.saver = new SwatchSaver(context);
    }

    public Observable<SwatchAnalysisResult> startAnalysis(final SwatchModel swatchModel) {
        return Observable.fromCallable(new Callable<SwatchAnalysisResult>() {
            @Override
            public SwatchAnalysisResult call() throws Exception {
                return analyze(swatchModel);
            }
        }).subscribeOn(Schedulers.io())  // run in BG.
        .observeOn(AndroidSchedulers.mainThread());
    }

    private SwatchAnalysisResult analyze(SwatchModel swatchModel) throws BitmapDecodeException, IOException {
        Bitmap swatch = swatchModel.getScaledSwatch(context, 1000);
        // The saver writes to one fixed swatch file path, and the analyzer then reads that file by
        // uri.
        Uri swatchUri = saver.saveSwatch(swatch);
        // Only the first result the analyzer returns is kept.
        SwatchResult swatchResult = analyzer.analyse(swatchUri).get(0);
        return new SwatchAnalysisResult(swatchModel, swatchResult);
    }


    public class SwatchAnalysisResult {
        private SwatchModel swatchModel;
        private SwatchResult swatchResult;

        SwatchAnalysisResult(SwatchModel swatchModel, SwatchResult swatchResult) {
            this.swatchModel = swatchModel;
            this.swatchResult = swatchResult;
        }

        public SwatchModel getSwatchModel() {
            return swatchModel;
        }

        public SwatchResult getSwatchResult() {
            return swatchResult;
        }
    }

}
