/*
 * Supplies the report view stored in ProductionReportModule. Because get() reads module.view on
 * each call, a later change to that field is seen.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.contract.ReportContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductionReportViewFactory implements Factory<ReportContract.View2> {

    private final ProductionReportModule module;

    private ProductionReportViewFactory(ProductionReportModule module) {
        this.module = module;
    }

    @Override
    public ReportContract.View2 get() {
        // Hands back the view stored in the module.
        return Preconditions.checkNotNull(module.view, "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Keeps a reference to the module, not to its view.
     */
    public static ProductionReportViewFactory create(ProductionReportModule module) {
        return new ProductionReportViewFactory(module);
    }
}
