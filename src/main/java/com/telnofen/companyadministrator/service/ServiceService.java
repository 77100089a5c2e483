/*
 * Wraps ServiceRepository for service records, with lookups by employee, customer and month.
 * Saving also registers the record's month through MonthService. CustomerService, EmployeeService
 * and TypeServiceService query ServiceRepository to refuse deletions while services still refer to
 * them.
 */
package com.telnofen.companyadministrator.service;

import android.content.Context;

import com.telnofen.companyadministrator.model.Month;
import com.telnofen.companyadministrator.model.Service;
import com.telnofen.companyadministrator.repository.ServiceRepository;

import java.util.List;

public class ServiceService {

    private ServiceRepository repository;
    private MonthService monthService;

    public ServiceService(Context context) {
        repository = new ServiceRepository(context);
        monthService = new MonthService(context);
    }

    /**
     * Like absences, bonuses and payments, saving a service registers its month, so the month
     * appears in MonthService.list().
     */
    public void save(Service entity) {
        // The month is registered before the service row is written. MonthService.save skips a
        // month already stored, so this adds at most one month row.
        Month month = new Month();
        month.setMonth(entity.getServiceMonth());
        monthService.save(month);
        repository.save(entity);
    }

    /**
     * Deletes only the service row by id; the registered month stays stored. Once this was the
     * last service linked to a customer, employee or type of service, that record can be deleted.
     */
    public void remove(Service entity) {
        repository.delete(entity.getId());
    }

    public List<Service> list() {
        return repository.list();
    }

    public List<Service> listByEmployee(long employee) {
        return repository.listByEmployee(employee);
    }

    public List<Service> listByCustomer(long customer) {
        return repository.listByCustomer(customer);
    }

    public List<Service> listByMonth(int month) {
        return repository.listByMonth(month);
    }

    public Service getServiceById(long id) {
        return repository.findByCode(id);
    }
}
