/*
 * Wraps EmployeeRepository for employee records, with lookups by company, a field-based search and
 * two selection lists. Deletion is guarded by four other repositories. An employee is deleted only
 * when no absence, service, bonus or payment refers to its id, otherwise
 * EntityWithRecordsException is thrown.
 */
package com.telnofen.companyadministrator.service;

import android.content.Context;

import com.telnofen.companyadministrator.exception.EntityWithRecordsException;
import com.telnofen.companyadministrator.model.Absence;
import com.telnofen.companyadministrator.model.Bonus;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.model.Payment;
import com.telnofen.companyadministrator.model.Service;
import com.telnofen.companyadministrator.repository.AbsenceRepository;
import com.telnofen.companyadministrator.repository.BonusRepository;
import com.telnofen.companyadministrator.repository.EmployeeRepository;
import com.telnofen.companyadministrator.repository.PaymentRepository;
import com.telnofen.companyadministrator.repository.ServiceRepository;

import java.util.ArrayList;
import java.util.List;

public class EmployeeService {

    private EmployeeRepository repository;
    private AbsenceRepository absenceRepository;
    private BonusRepository bonusRepository;
    private PaymentRepository paymentRepository;
    private ServiceRepository serviceRepository;

    public EmployeeService(Context context) {
        repository = new EmployeeRepository(context);
        absenceRepository = new AbsenceRepository(context);
        bonusRepository = new BonusRepository(context);
        paymentRepository = new PaymentRepository(context);
        serviceRepository = new ServiceRepository(context);
    }

    public void save(Employee entity) {
        repository.save(entity);
    }

    /**
     * All four lookups run before any check, then one non-empty list is enough to throw. For
     * example, an employee with no services or bonuses but one payment still cannot be removed.
     * The delete runs only when all four lists are empty.
     */
    public void remove(Employee entity) throws EntityWithRecordsException {
        // Verify if Employee had Services, Absences, Bonuses or Payments associated
        List<Absence> listAbsence = absenceRepository.listByEmployee(entity.getId());
        List<Service> listService = serviceRepository.listByEmployee(entity.getId());
        List<Bonus> listBonus = bonusRepository.listByEmployee(entity.getId());
        List<Payment> listPayment = paymentRepository.listByEmployee(entity.getId());
        if (listAbsence.size() > 0 || listService.size() > 0
                || listBonus.size() > 0 || listPayment.size() > 0) {
            throw new EntityWithRecordsException();
        }
        repository.delete(entity.getId());
    }

    public List<Employee> list() {
        return repository.list();
    }

    /**
     * Passes the company id straight to the repository; the same query feeds listSpinnerByCompany.
     */
    public List<Employee> listByCompany(long company) {
        return repository.listByCompany(company);
    }

    /**
     * Only name, email, address, city and state of the example employee reach the repository
     * search; id and other fields are ignored.
     */
    public List<Employee> search(Employee entity) {
        return repository.search(entity.getName(), entity.getEmail(), entity.getAddress(),
                entity.getCity(), entity.getState());
    }

    /**
     * Index 0 always holds a placeholder employee with id 0L and name "Select", then every stored
     * employee. A null or empty repository result leaves a one-entry list.
     */
    public List<Employee> listSpinner() {
        List<Employee> retorno = new ArrayList<Employee>();

        List<Employee> databaseList = repository.list();
        Employee employee = new Employee();
        employee.setId(0L);
        employee.setName("Select");
        retorno.add(employee);

        if (databaseList != null && databaseList.size() > 0){
            retorno.addAll(databaseList);
        }

        return retorno;
    }

    /**
     * Builds the same shape as listSpinner but draws only the company's employees. If company 5
     * has two employees the result has three entries, the placeholder first. A company with no
     * employees yields only the placeholder.
     */
    public List<Employee> listSpinnerByCompany(long company) {
        List<Employee> retorno = new ArrayList<Employee>();

        List<Employee> databaseList = repository.listByCompany(company);
        Employee employee = new Employee();
        employee.setId(0L);
        employee.setName("Select");
        retorno.add(employee);

        if (databaseList != null && databaseList.size() > 0){
            retorno.addAll(databaseList);
        }
        return retorno;

    }

    public Employee getEmployeeById(long id) {
        return repository.findByCode(id);
    }
}
