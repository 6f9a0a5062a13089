package com.valrilix.app.searchform.bedrooms;

import com.valrilix.app.di.components.AppComponent;

public final class DaggerBedroomsInputComponent$Builder {
    BedroomsInputModule bedroomsInputModule;
    AppComponent appComponent;

    DaggerBedroomsInputComponent$Builder() {
    }

    public BedroomsInputComponent build() {
        // A missing module is created by default; only the app component is required.
        if (this.bedroomsInputModule == null) {
            this.bedroomsInputModule = new BedroomsInputModule();
        }

        if (this.appComponent == null) {
            throw new IllegalStateException("appComponent must be set");
        } else {
            return new DaggerBedroomsInputComponent(this);
        }
    }

    public DaggerBedroomsInputComponent$Builder bedroomsInputModule(BedroomsInputModule bedroomsInputModule) {
        // Setters reject null right away, so a null can only reach build() by never calling the
        // setter.
        if (bedroomsInputModule == null) {
            throw new NullPointerException("bedroomsInputModule");
        } else {
            this.bedroomsInputModule = bedroomsInputModule;
            return this;
        }
    }

    public DaggerBedroomsInputComponent$Builder appComponent(AppComponent appComponent) {
        if (appComponent == null) {
            throw new NullPointerException("appComponent");
        } else {
            this.appComponent = appComponent;
            return this;
        }
    }
}
