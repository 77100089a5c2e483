/*
 * Keeps the set of months that other records fall in, one row per month value. The absence, bonus,
 * payment and service services call save on every save of their own records. PaymentService walks
 * list() to build per-month income totals.
 */
package com.telnofen.companyadministrator.service;

import android.content.Context;

import com.telnofen.companyadministrator.model.Month;
import com.telnofen.companyadministrator.repository.MonthRepository;

import java.util.ArrayList;
import java.util.List;

public class MonthService {

    private MonthRepository repository;

    public MonthService(Context context) {
        repository = new MonthRepository(context);
    }

    /**
     * Inserts only when findByMonth finds no row for this month value, so repeated calls for the
     * same month store it once. The lookup and insert are two separate repository calls.
     */
    public void save(Month entity) {
        if (getMonth(entity.getMonth()) == null) {
            repository.save(entity);
        }
    }

    public void remove(Month entity) {
        repository.delete(entity.getId());
    }

    public List<Month> list() {
        return repository.list();
    }

    /**
     * The placeholder at index 0 has only its id set to 0L and, unlike the other services'
     * placeholders, carries no name. Stored months follow in repository order.
     */
    public List<Month> listSpinner() {
        List<Month> retorno = new ArrayList<Month>();

        List<Month> databaseList = repository.list();
        Month month = new Month();
        month.setId(0L);
        retorno.add(month);

        if (databaseList != null && databaseList.size() > 0){
            retorno.addAll(databaseList);
        }
        return retorno;
    }

    public Month getMonth(int month) {
        return repository.findByMonth(month);
    }

    public Month getMonthById(long id) {
        return repository.findByCode(id);
    }
}
