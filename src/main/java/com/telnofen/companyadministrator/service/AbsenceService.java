/*
 * Wraps AbsenceRepository for absence records. Saving first registers the absence's month through
 * MonthService; removal, listing and lookups go straight to the repository.
 */
package com.telnofen.companyadministrator.service;

import android.content.Context;

import com.telnofen.companyadministrator.model.Absence;
import com.telnofen.companyadministrator.model.Month;
import com.telnofen.companyadministrator.repository.AbsenceRepository;

import java.util.List;

public class AbsenceService {

    private AbsenceRepository repository;
    private MonthService monthService;

    public AbsenceService(Context context) {
        repository = new AbsenceRepository(context);
        monthService = new MonthService(context);
    }

    /**
     * The month is registered before the absence row is written. MonthService.save skips a month
     * that is already stored, so many absences in one month leave a single month row.
     */
    public void save(Absence entity) {
        Month month = new Month();
        month.setMonth(entity.getAbsenceMonth());
        monthService.save(month);
        repository.save(entity);
    }

    /**
     * Deletes only the absence row by id; the month registered on save stays stored.
     */
    public void remove(Absence entity) {
        repository.delete(entity.getId());
    }

    public List<Absence> list() {
        return repository.list();
    }

    public List<Absence> listByEmployee(long employee) {
        return repository.listByEmployee(employee);
    }

    public List<Absence> listByMonth(int month) {
        return repository.listByMonth(month);
    }

    public Absence getAbsenceById(long id) {
        return repository.findByCode(id);
    }
}
