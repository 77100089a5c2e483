/*
 * Wraps BonusRepository for bonus records. Saving also registers the bonus's month through
 * MonthService, while removal and the queries pass straight to the repository.
 */
package com.telnofen.companyadministrator.service;

import android.content.Context;

import com.telnofen.companyadministrator.model.Bonus;
import com.telnofen.companyadministrator.model.Month;
import com.telnofen.companyadministrator.repository.BonusRepository;

import java.util.List;

public class BonusService {

    private BonusRepository repository;
    private MonthService monthService;

    public BonusService(Context context) {
        repository = new BonusRepository(context);
        monthService = new MonthService(context);
    }

    /**
     * The month is registered before the bonus row is written. MonthService.save ignores a month
     * already stored, so repeated bonuses for one month add no second month row.
     */
    public void save(Bonus entity) {
        Month month = new Month();
        month.setMonth(entity.getBonusMonth());
        monthService.save(month);
        repository.save(entity);
    }

    /**
     * Deletes only the bonus row by id; the month registered on save stays stored.
     */
    public void remove(Bonus entity) {
        repository.delete(entity.getId());
    }

    public List<Bonus> list() {
        return repository.list();
    }

    public List<Bonus> listByEmployee(long employee) {
        return repository.listByEmployee(employee);
    }

    public List<Bonus> listByMonth(int month) {
        return repository.listByMonth(month);
    }

    public Bonus getBonusById(long id) {
        return repository.findByCode(id);
    }
}
