/*
 * Wraps CompanyRepository and guards deletion: a company is deleted only when EmployeeRepository
 * finds no employee linked to its id. Otherwise EntityWithRecordsException is thrown. listSpinner
 * builds a selection list headed by a placeholder entry.
 */
package com.telnofen.companyadministrator.service;

import android.content.Context;

import com.telnofen.companyadministrator.exception.EntityWithRecordsException;
import com.telnofen.companyadministrator.model.Company;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.repository.CompanyRepository;
import com.telnofen.companyadministrator.repository.EmployeeRepository;

import java.util.ArrayList;
import java.util.List;

public class CompanyService {

    private CompanyRepository repository;
    private EmployeeRepository employeeRepository;

    public CompanyService(Context context) {
        repository = new CompanyRepository(context);
        employeeRepository = new EmployeeRepository(context);
    }

    public void save(Company entity) {
        repository.save(entity);
    }

    /**
     * The employee lookup runs before the delete, so when the exception is thrown no row is
     * touched.
     */
    public void remove(Company entity) throws EntityWithRecordsException {
        // Verify if Company had Employee associated
        List<Employee> listEmployee = employeeRepository.listByCompany(entity.getId());
        if (listEmployee.size() > 0) {
            throw new EntityWithRecordsException();
        }
        repository.delete(entity.getId());
    }

    public List<Company> list() {
        return repository.list();
    }

    /**
     * Starts with a placeholder company (id 0L, name "Select"), then adds every stored company in
     * repository order. Two stored companies give three entries, with the placeholder at index 0.
     * A null or empty repository list yields only the placeholder.
     */
    public List<Company> listSpinner() {
        List<Company> retorno = new ArrayList<Company>();

        List<Company> databaseList = repository.list();
        Company company = new Company();
        company.setId(0L);
        company.setName("Select");
        retorno.add(company);

        if (databaseList != null && databaseList.size() > 0){
            retorno.addAll(databaseList);
        }
        return retorno;
    }

    public Company getCompanyById(long id) {
        return repository.findByCode(id);
    }
}
