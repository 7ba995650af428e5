package com.solvotra.component_school.api;

import com.solvotra.component_school.entity.SchoolEntity;

import rx.Observable;

public interface SchoolService {
    // [skeleton: school]
    Observable<SchoolEntity> getSchoolData();
}
