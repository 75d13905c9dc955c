/*
 * Loader factory that builds a ServerLoader from the source and callbacks and also stores it in
 * the static APlayerImpl.loader.
 */
package com.briravio.ccbn;

import com.briravio.android.LoaderFactory;
import com.briravio.android.server.loader.ServerLoader;
import com.briravio.processing.Processor;
import com.briravio.processing.ProcessorException;
import com.briravio.processing.ProcessorSource;
import com.briravio.server.ServerConfig;

class ProcessorFactory extends LoaderFactory {
    final APlayerImpl player;

    ProcessorFactory(APlayerImpl activity, int id) {
        super(id);
        this.player = activity;
    }

    @Override
    protected Processor createProcessor(ProcessorSource source, javax.a.e[] callbacks) throws ProcessorException {
        // The source must be a ServerConfig or the cast throws ClassCastException. Each call
        // overwrites the shared loader reference.
        APlayerImpl.loader = new ServerLoader((ServerConfig)source, callbacks);
        return APlayerImpl.loader;
    }

}
