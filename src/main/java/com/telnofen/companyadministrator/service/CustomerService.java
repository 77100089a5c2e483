/*
 * Wraps CustomerRepository for customer records, adding a field-based search and a selection list.
 * Deletion is refused with EntityWithRecordsException while ServiceRepository still holds services
 * linked to the customer's id.
 */
package com.telnofen.companyadministrator.service;

import android.content.Context;

import com.telnofen.companyadministrator.exception.EntityWithRecordsException;
import com.telnofen.companyadministrator.model.Customer;
import com.telnofen.companyadministrator.model.Service;
import com.telnofen.companyadministrator.repository.CustomerRepository;
import com.telnofen.companyadministrator.repository.ServiceRepository;

import java.util.ArrayList;
import java.util.List;

public class CustomerService {

    private CustomerRepository repository;
    private ServiceRepository serviceRepository;

    public CustomerService(Context context) {
        repository = new CustomerRepository(context);
        serviceRepository = new ServiceRepository(context);
    }

    public void save(Customer entity) {
        repository.save(entity);
    }

    /**
     * The service lookup must come before the delete; when any service references the customer,
     * the exception stops the method and the customer row stays.
     */
    public void remove(Customer entity) throws EntityWithRecordsException {
        // Verify if Customer had Services associated
        List<Service> listService = serviceRepository.listByCustomer(entity.getId());
        if (listService.size() > 0) {
            throw new EntityWithRecordsException();
        }
        repository.delete(entity.getId());
    }

    public List<Customer> list() {
        return repository.list();
    }

    /**
     * Only the example customer's name, email, address, city and state are passed on; its other
     * fields play no part in the search.
     */
    public List<Customer> search(Customer entity) {
        return repository.search(entity.getName(), entity.getEmail(), entity.getAddress(),
                entity.getCity(), entity.getState());
    }

    /**
     * Index 0 is always a placeholder customer with id 0L and name "Select", followed by all
     * stored customers. Three stored customers give a four-entry list; a null or empty repository
     * list gives just the placeholder.
     */
    public List<Customer> listSpinner() {
        List<Customer> retorno = new ArrayList<Customer>();

        List<Customer> databaseList = repository.list();
        Customer customer = new Customer();
        customer.setId(0L);
        customer.setName("Select");
        retorno.add(customer);

        if (databaseList != null && databaseList.size() > 0){
            retorno.addAll(databaseList);
        }
        return retorno;
    }

    public Customer getCustomerById(long id) {
        return repository.findByCode(id);
    }
}
