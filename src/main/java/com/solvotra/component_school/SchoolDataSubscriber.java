package com.solvotra.component_school;

import com.solvotra.component_school.entity.SchoolEntity;

import rx.Subscriber;

public class SchoolDataSubscriber extends Subscriber<SchoolEntity> {
    // [skeleton: school]

    public SchoolDataSubscriber(SchoolHomePageFragment fragment) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(SchoolEntity schoolEntity) {
    }
}
